/*
 * Lists the payee types of a payable bill. Each stored code is also the entity name of the payee's
 * records, so PayableBillHelp loads the payee by that code.
 */
package kd.tmc.cdm.common.enums;

public enum AcceptPromiseTypeEnum {
    // 供应商
    BD_SUPPLIER("bd_supplier"),
    // 客户
    BD_CUSTOMER("bd_customer"),
    // 组织
    BOS_ORG("bos_org");

    private String value;

    AcceptPromiseTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
