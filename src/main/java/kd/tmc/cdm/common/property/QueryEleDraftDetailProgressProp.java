/*
 * Holds the field keys of a progress page for electronic draft detail queries, one public static
 * final String per field; the values are copied into callers at compile time.
 */
package kd.tmc.cdm.common.property;

/**
 * 明细表查询进度页面实体属性
 *
 */
public class QueryEleDraftDetailProgressProp {
	public static final String ENTRY="entry";
	public static final String ACCOUNTBANK="accountbank";
	public static final String CURRENCY="currency";
	public static final String BEGINDATE="begindate";
	public static final String ENDDATE="enddate";
	public static final String MODIFYTIME="modifytime";
	public static final String QUERYER="queryer";
	public static final String QUERYTIME="querytime";
	public static final String STATUS="status";
	public static final String RESULTINFO="resultinfo";
	public static final String REQUESTID="requestid";
	public static final String QUERYDRAFTTYPE="querydrafttype";
	public static final String INTERFACETYPE="interfacetype";
	public static final String TRANTYPE="trantype";
	public static final String DRAFTTYPE="drafttype";
	public static final String BANKLOGID="banklogid";
	/**
	 * This is the only key whose value, "progressbarap", differs from its constant name.
	 */
	public static final String PROGRESS="progressbarap";
	


}
