/*
 * Holds the guarantee registration operation codes that GuaranteeHelper tells apart.
 */
package kd.tmc.cdm.common.enums;

public enum GuaranteeTradeTypeEnum {
    // 保贴登记
    GUARANTEE("guarantee"),
    // 承兑人保贴
    ACCEPTERGUARANTEE("accepterguarantee"),
    // 解除承兑人保贴
    UN_ACCEPTERGUARANTEE("unaccepterguarantee");

    private String value;

    GuaranteeTradeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
