/*
 * Holds the bill status codes that guarantee registration requires: endorsed for receivable bills
 * and registered for payable bills.
 */
package kd.tmc.cdm.common.enums;

public enum DraftBillStatusEnum {
    // 已背书
    ENDORSED("endorsed"),
    // 已登记
    REGISTERED("registered");

    private String value;

    DraftBillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
