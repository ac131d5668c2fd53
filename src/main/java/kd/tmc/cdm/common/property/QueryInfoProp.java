/*
 * Holds the field keys for two entities of an electronic draft query-progress report: REQ_ keys
 * for the per-request record and TASK_ keys for the query-parameter task.
 */
package kd.tmc.cdm.common.property;

/**
 * 电票查询进度报表属性
 *
 */
public class QueryInfoProp {
	//记录实体
	public static final String REQ_REQUESTID = "requestid";
	public static final String REQ_TASK = "task";
	public static final String REQ_ORG = "org";
	public static final String REQ_QUERYDRAFTTYPE = "querydrafttype";
	public static final String REQ_INTERFACETYPE = "interfacetype";
	public static final String REQ_TRANTYPE = "trantype";
	public static final String REQ_ACCOUNTBANK = "accountbank";
	public static final String REQ_CURRENCY = "currency";
	public static final String REQ_DRAFTTYPE = "drafttype";
	public static final String REQ_DATERANGE = "daterange";
	/**
	 * REQ_STARTDATE holds "begindate", not "startdate", and REQ_DATERANGE is a separate key next
	 * to it and REQ_ENDDATE.
	 */
	public static final String REQ_STARTDATE = "begindate";
	public static final String REQ_ENDDATE = "enddate";
	public static final String REQ_STATUS = "status";
	public static final String REQ_EXCEPTION = "exception";
	public static final String REQ_EXCEPTION_TAG = "exception_tag";
	public static final String REQ_PUBLISHTIME = "publishtime";
	public static final String REQ_CREATETIME = "createtime";
	public static final String REQ_CREATOR = "creator";
	//  查询参数实体
	public static final String TASK_NUMBER = "number";
	public static final String TASK_EXECUTEWAY = "executeway";
	/**
	 * TASK_ORG, TASK_CREATOR and TASK_CREATETIME hold the same values as REQ_ORG, REQ_CREATOR and
	 * REQ_CREATETIME; only the entity they are used against tells them apart.
	 */
	public static final String TASK_ORG = "org";
	public static final String TASK_QUERYTYPE = "querytype";
	public static final String TASK_CREATOR = "creator";
	public static final String TASK_CREATETIME = "createtime";
	public static final String TASK_TRACEID = "traceid";


}
