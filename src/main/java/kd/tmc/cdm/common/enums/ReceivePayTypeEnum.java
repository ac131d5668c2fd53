/*
 * Pairs the two bill directions, issuing and receiving, with the stored codes "paybill" and
 * "receivebill" and their localized labels.
 */
package kd.tmc.cdm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * <p>
 * 票据类型
 * </p>
 */
public enum ReceivePayTypeEnum {
    // 开票
    PAYBILL(new MultiLangEnumBridge("开票", "ReceivePayTypeEnum_0", "tmc-cdm-common"), "paybill"),
    // 收票
    RECEIVEBILL(new MultiLangEnumBridge("收票", "ReceivePayTypeEnum_1", "tmc-cdm-common"), "receivebill");
    private MultiLangEnumBridge name;
    private String value;

    ReceivePayTypeEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name.loadKDString();
    }

    @SdkDeprecated
    public String getValue() {
        return value;
    }

    /**
     * Scans the constants for an exact, case-sensitive code match and returns null for an unknown
     * or null code, so "PayBill" yields null.
     */
    public static String getName(String value) {
        String name = null;
        for (ReceivePayTypeEnum status : ReceivePayTypeEnum.values()) {
            if (status.getValue().equals(value)) {
                name = status.getName();
                break;
            }
        }
        return name;
    }
}
