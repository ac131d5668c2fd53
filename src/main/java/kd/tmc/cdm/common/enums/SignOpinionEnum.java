/*
 * Holds the two sign opinions on a bill, accept and reject, as the codes "sign" and "reject" with
 * localized labels.
 */
package kd.tmc.cdm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

public enum SignOpinionEnum {
    // 签收
	SIGN(new MultiLangEnumBridge("签收", "SignOpinionEnum_0", "tmc-cdm-common"), "sign"),
    // 拒收
    REJECT(new MultiLangEnumBridge("拒收", "SignOpinionEnum_1", "tmc-cdm-common"), "reject");

    private MultiLangEnumBridge name;
    private String value;
    
    SignOpinionEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }
    
    public String getName() {
        return this.name.loadKDString();
    }
    
    @SdkDeprecated
    public String getValue() {
        return this.value;
    }
    
    /**
     * Uses a linear scan with exact equals, called on the constant's code. An unknown or null
     * input therefore yields null rather than an exception.
     */
    public static String getName(String value){
        String name = null;
        for(SignOpinionEnum status : SignOpinionEnum.values()){
            if(status.getValue().equals(value)){
                name = status.getName();
                break;
            }
        }
        return name;
    }
}
