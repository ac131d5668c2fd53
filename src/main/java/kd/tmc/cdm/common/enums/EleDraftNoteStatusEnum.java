/*
 * Holds the electronic note status codes under which a bill never counts as a returned ticket.
 */
package kd.tmc.cdm.common.enums;

public enum EleDraftNoteStatusEnum {
    // 票据状态CS01
    CS01("CS01"),
    // 票据状态CS02
    CS02("CS02");

    private String value;

    EleDraftNoteStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
