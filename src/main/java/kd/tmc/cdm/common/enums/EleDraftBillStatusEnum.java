/*
 * Holds the electronic ticket status codes under which a bill never counts as a returned ticket.
 */
package kd.tmc.cdm.common.enums;

public enum EleDraftBillStatusEnum {
    // 承兑
    ACCEPTANCE("acceptance"),
    // 出票
    INVOICE("invoice");

    private String value;

    EleDraftBillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
