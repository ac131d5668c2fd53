/*
 * Enumerates the ways a generated bill is linked, each pairing a stored code from "1" to "6" with
 * a localized label. The static lookups map a stored code back to its label or its constant by
 * scanning values() in order.
 */
package kd.tmc.cdm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 生单关联类型
 * </p>
 */
public enum RecTypeEnum {
    // 手工关联
    HAND_MADE("1", new MultiLangEnumBridge("手工关联", "RecTypeEnum_1", "tmc-cdm-common")),
    // 收票登记
    CDM_REC_BILL("2", new MultiLangEnumBridge("收票登记", "RecTypeEnum_2", "tmc-cdm-common")),
    // 规则生单
    RULE_GEN("3", new MultiLangEnumBridge("规则生单", "RecTypeEnum_3", "tmc-cdm-common")),
    // 手工生单
    HAND_GEN("4", new MultiLangEnumBridge("手工生单", "RecTypeEnum_4", "tmc-cdm-common")),
    // 规则匹配
    RULE_MATCH("5", new MultiLangEnumBridge("规则匹配", "RecTypeEnum_5", "tmc-cdm-common")),
    // 认领确认
    NOTICE("6", new MultiLangEnumBridge("认领确认", "RecTypeEnum_6", "tmc-cdm-common"));

    private final String value;
    private final MultiLangEnumBridge name;

    RecTypeEnum(String value, MultiLangEnumBridge name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name.loadKDString();
    }

    @SdkDeprecated
    public String getValue() {
        return value;
    }

    /**
     * Returns null for a null or blank code, the localized label when a constant matches, and
     * otherwise the code itself, so an unknown "9" comes back as "9".
     */
    public static String getName(String value){
        if (StringUtils.isBlank(value)) return null;
        for (RecTypeEnum status : RecTypeEnum.values()) {
            if (status.getValue().equals(value)){
                return status.getName();
            }
        }
        return value;
    }

    /**
     * Unlike getName, this gives null both when nothing matches and for a null code, since no
     * constant's code equals null.
     */
    public static RecTypeEnum getByValue(String value){
        RecTypeEnum result = null;
        for (RecTypeEnum status : RecTypeEnum.values()) {
            if (status.getValue().equals(value)){
                result = status;
                break;
            }
        }
        return result;
    }
}
