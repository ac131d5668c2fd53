/*
 * Lists counterparty types whose stored code is compared with a partner's entity name: employees,
 * companies and other counterparties.
 */
package kd.tmc.cdm.common.enums;

public enum AsstActTypeEnum {
    // 职员
    EMPLOYEE("bos_user"),
    // 公司
    COMPANY("bos_org"),
    // 其他
    OTHER("other");

    private String value;

    AsstActTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
