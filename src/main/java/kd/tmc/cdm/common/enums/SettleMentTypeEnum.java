/*
 * Maps bill settlement types to the stored codes "1", "2", "5" and "6" and their localized labels.
 * The codes are not consecutive, so a constant's ordinal never equals its code.
 */
package kd.tmc.cdm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

public enum SettleMentTypeEnum {
    // 支票
	PROMISSORY(new MultiLangEnumBridge("支票", "SettleMentTypeEnum_0", "tmc-cdm-common"), "1"),
    // 本票
    CHECK(new MultiLangEnumBridge("本票", "SettleMentTypeEnum_1", "tmc-cdm-common"), "2"),
    // 商业承兑汇票
    BUSINESS(new MultiLangEnumBridge("商业承兑汇票", "SettleMentTypeEnum_2", "tmc-cdm-common"), "5"),
    // 银行承兑汇票
    BANK(new MultiLangEnumBridge("银行承兑汇票", "SettleMentTypeEnum_3", "tmc-cdm-common"), "6");
    
    private MultiLangEnumBridge name;
    private String value;
    
    SettleMentTypeEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }
    
    /**
     * The label is produced by the bridge at call time rather than stored as plain text.
     */
    public String getName() {
        return this.name.loadKDString();
    }
    
    @SdkDeprecated
    public String getValue() {
        return this.value;
    }
    
    /**
     * Returns null when no constant carries the code, which includes "3", "4" and null.
     */
    public static String getName(String value) {
        String name = null;
        for (SettleMentTypeEnum status : SettleMentTypeEnum.values()) {
            if (status.getValue().equals(value)) {
                name = status.getName();
                break;
            }
        }
        return name;
    }
}
