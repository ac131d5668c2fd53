/*
 * Carries the parameters of one electronic draft query as a mutable bean: each field is read and
 * written through its getter and setter, and toString renders the fields as text.
 */
package kd.tmc.cdm.common.property;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class QueryEleDraftParamProp {

	private String isNewECDS;
	private String bank_cate;
	private String status;
	/**
	 * Both Date fields are stored and returned by reference, so changing a returned Date changes
	 * the value held here.
	 */
	private Date startdate;
	private Date endDate;
	/**
	 * The three collections start empty, so their getters return a non-null collection until a
	 * setter stores null. Getters hand back the stored collection itself and setters keep the
	 * reference they are given, so a caller's changes to either are seen through this object.
	 */
	private List<DynamicObject> bankAccountList = new ArrayList<>();
	private List<String> draftTypeList = new ArrayList<>();
	private Map<String, List<String>> interfaceTypeMap = new HashMap<>();
	private Long taskId;
	private String querySignal;

	public String getIsNewECDS() {
		return isNewECDS;
	}

	public void setIsNewECDS(String isNewECDS) {
		this.isNewECDS = isNewECDS;
	}

	public String getBank_cate() {
		return bank_cate;
	}

	public void setBank_cate(String bank_cate) {
		this.bank_cate = bank_cate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<DynamicObject> getBankAccountList() {
		return bankAccountList;
	}

	public void setBankAccountList(List<DynamicObject> bankAccountList) {
		this.bankAccountList = bankAccountList;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getQuerySignal() {
		return querySignal;
	}

	public void setQuerySignal(String querySignal) {
		this.querySignal = querySignal;
	}

	@Override
	public String toString() {
		// Prints every field except bankAccountList. interfaceTypeMap is wrapped in single quotes
		// like the String fields, although it is a map.
		return "QueryEleDraftParamProp{" +
				"isNewECDS='" + isNewECDS + '\'' +
				", bank_cate='" + bank_cate + '\'' +
				", status='" + status + '\'' +
				", startdate=" + startdate +
				", endDate=" + endDate +
				", draftTypeList=" + draftTypeList +
				", taskId=" + taskId +
				", querySignal='" + querySignal + '\'' +
				", interfaceTypeMap='" + interfaceTypeMap + '\'' +
				'}';
	}

	public Map<String, List<String>> getInterfaceTypeMap() {
		return interfaceTypeMap;
	}

	public void setInterfaceTypeMap(Map<String, List<String>> interfaceTypeMap) {
		this.interfaceTypeMap = interfaceTypeMap;
	}

	public List<String> getDraftTypeList() {
		return draftTypeList;
	}

	public void setDraftTypeList(List<String> draftTypeList) {
		this.draftTypeList = draftTypeList;
	}
}
