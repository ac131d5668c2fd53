/*
 * Stand-in for the maker's SDK bean of a bill asked about in the returned-ticket decision: the
 * signing company, drawer and receiver names, ticket and note status, and the endorsements.
 */
package kd.sdk.tmc.cdm.util;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class ReturnNoteBean {

    private DynamicObject company;
    private String drawerName;
    private String receiverName;
    private String tickStatus;
    private String noteStatus;
    private List<ReturnNoteEndorseBean> endorseEntry;

    public DynamicObject getCompany() {
        return company;
    }

    public void setCompany(DynamicObject company) {
        this.company = company;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public void setDrawerName(String drawerName) {
        this.drawerName = drawerName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTickStatus() {
        return tickStatus;
    }

    public void setTickStatus(String tickStatus) {
        this.tickStatus = tickStatus;
    }

    public String getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    public List<ReturnNoteEndorseBean> getEndorseEntry() {
        return endorseEntry;
    }

    public void setEndorseEntry(List<ReturnNoteEndorseBean> endorseEntry) {
        this.endorseEntry = endorseEntry;
    }

    @Override
    public String toString() {
        return "ReturnNoteBean{company=" + (company == null ? null : company.getString("name")) + ", drawerName='" + drawerName
                + "', receiverName='" + receiverName + "', tickStatus='" + tickStatus + "', noteStatus='" + noteStatus
                + "', endorseEntry=" + endorseEntry + '}';
    }
}
