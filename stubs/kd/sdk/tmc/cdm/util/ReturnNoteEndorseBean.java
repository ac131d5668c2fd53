/*
 * Stand-in for the maker's SDK bean of one endorsement: its business code, endorser and endorsee.
 */
package kd.sdk.tmc.cdm.util;

public class ReturnNoteEndorseBean {

    private String endorseType;
    private String endorser;
    private String endorsee;

    public String getEndorseType() {
        return endorseType;
    }

    public void setEndorseType(String endorseType) {
        this.endorseType = endorseType;
    }

    public String getEndorser() {
        return endorser;
    }

    public void setEndorser(String endorser) {
        this.endorser = endorser;
    }

    public String getEndorsee() {
        return endorsee;
    }

    public void setEndorsee(String endorsee) {
        this.endorsee = endorsee;
    }

    @Override
    public String toString() {
        return "ReturnNoteEndorseBean{endorseType='" + endorseType + "', endorser='" + endorser + "', endorsee='" + endorsee + "'}";
    }
}
