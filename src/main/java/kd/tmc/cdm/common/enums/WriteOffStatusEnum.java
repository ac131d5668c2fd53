/*
 * Tracks how far a bill has been written off: not written off, partly, fully, and in process. Each
 * state has a single-letter code, "A", "B", "C" or "J", and a localized label.
 */
package kd.tmc.cdm.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * <p>
 * 票据核销状态
 * </p>
 */
public enum WriteOffStatusEnum {
    //未核销
    INIT(new MultiLangEnumBridge("未核销", "WriteOffStatusEnum_0", "tmc-cdm-common"),"A"),
    //部分核销
    PART(new MultiLangEnumBridge("部分核销", "WriteOffStatusEnum_1", "tmc-cdm-common"), "B"),
    //已核销
    DONE(new MultiLangEnumBridge("已核销", "WriteOffStatusEnum_2", "tmc-cdm-common"), "C"),
    //核销处理中
    PROCESS(new MultiLangEnumBridge("核销处理中", "WriteOffStatusEnum_4", "tmc-cdm-common"), "J");
    private MultiLangEnumBridge name;
    private String value;
    WriteOffStatusEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name.loadKDString();
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the label of the first constant whose letter code equals the input, or null when
     * none does. The match is case-sensitive, so "a" gives null.
     */
    public static String getName(String value) {
        String name = null;
        for (WriteOffStatusEnum type :WriteOffStatusEnum.values()) {
            if (type.getValue().equals(value)) {
                name = type.getName();
                break;
            }
        }
        return name;
    }
}
