/*
 * Lists the origins a bill record can come from, each with a lowercase stored code and a localized
 * label. getName resolves a stored code back to its label.
 */
package kd.tmc.cdm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

public enum SourceEnum {
    // 手工登记
	HANDREGISTER(new MultiLangEnumBridge("手工登记", "SourceEnum_0", "tmc-cdm-common"), "handregister"),
    // 出纳
    CAS(new MultiLangEnumBridge("出纳", "SourceEnum_1", "tmc-cdm-common"), "cas"),
    // 银企
    BEI(new MultiLangEnumBridge("银企", "SourceEnum_2", "tmc-cdm-common"), "bei"),
    // 开票申请
    APPLY(new MultiLangEnumBridge("开票申请", "SourceEnum_3", "tmc-cdm-common"), "apply"),
    // 业务处理
    CDM_DRAFTTRADEBILL(new MultiLangEnumBridge("业务处理", "SourceEnum_4", "tmc-cdm-common"), "cdm_drafttradebill"),
    // 票据管理
    CDM(new MultiLangEnumBridge("票据管理", "SourceEnum_5", "tmc-cdm-common"), "cdm"),
    // 票据调度
    CDM_DRAFT_ALLOCATE(new MultiLangEnumBridge("票据调度", "SourceEnum_6", "tmc-cdm-common"), "cdm-draftallocate"),
    // 内部金融
    IFM(new MultiLangEnumBridge("内部金融", "SourceEnum_7", "tmc-cdm-common"), "ifm");
    private MultiLangEnumBridge name;
    private String value;

    SourceEnum(MultiLangEnumBridge name, String value) {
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
     * Matches the exact stored spelling, so "cdm-draftallocate" resolves, with its hyphen, while
     * "cdm_draftallocate" returns null. Any unknown or null code also returns null.
     */
    public static String getName(String value) {
        String name = null;
        for (SourceEnum status : SourceEnum.values()) {
            if (status.getValue().equals(value)) {
                name = status.getName();
                break;
            }
        }
        return name;
    }
}
