/*
 * Reads and writes application parameters through SystemParamServiceHelper, either under the fixed
 * appId and viewType, or for batch reads by organisation under the cdm and cas applications found
 * in AppMetadataCache.
 */
package kd.tmc.cdm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.util.EmptyUtil;

@SdkDeprecated
public class SystemParameterHelper {
	
	public static final String appId = "d2bb1733000000ac";
    public static final String viewType = "08";
    public static final String CAS_APP_ID = "d2bb1733000000ac";

    /**
     * Saves one key for the given org under appId and viewType, passing 0 as the last id; other
     * keys are not included in the map.
     */
    public static void setParameter(long orgId,String paramKey,Object value) {
    	Map<String,Object> params = new HashMap<>();
    	params.put(paramKey, value);
    	SystemParamServiceHelper.saveAppParameter(appId, viewType, orgId, 0L, params);
    }
    
    /**
     * A missing value gives an empty set; otherwise the cached value is turned into a string,
     * split on commas, and empty pieces are dropped, so "a,,b" yields {a, b}.
     */
    public static Set<String> getParameterComboxs(long orgId,String key){
    	Object value = SystemParamServiceHelper.loadAppParameterFromCache(new AppParam(appId, viewType, orgId, 0L),key);
        if (value == null) {
            return new HashSet<>(0);
        }
        return Arrays.stream(String.valueOf(value).split(",")).filter(EmptyUtil::isNoEmpty).collect(Collectors.toSet());
    }

    /**
     * The result is keyed by org id as a string, as returned by the batch cache load, with each
     * org's parameter map as the value.
     */
    public static Map<String,Map<String,Object>> getSysParamMap(Set<Long> companyIdSet){
        AppParam param = new AppParam();
        param.setViewType(viewType);
        param.setAppId(AppMetadataCache.getAppInfo("cdm").getId());
        return SystemParamServiceHelper.loadBatchAppParameterByOrgFromCache(param,new ArrayList<>(companyIdSet));
    }

    public static Map<Long,String> getCasSysParamMap(Set<Long> companyIdSet){
        AppParam param = new AppParam();
        param.setViewType(viewType);
        param.setAppId(AppMetadataCache.getAppInfo("cas").getId());
        Map<String,Map<String,Object>> paraMaps = SystemParamServiceHelper.loadBatchAppParameterByOrgFromCache(param,new ArrayList<>(companyIdSet));
        Map<Long,String> casSysCs126Map = new HashMap<>(16);
        // Only orgs with a non-empty cs126 value are kept, and their string keys are parsed back
        // to Long ids, so the returned map may have fewer entries than companyIdSet.
        for (Map.Entry<String, Map<String, Object>> paraMap : paraMaps.entrySet()) {
            String keyId = paraMap.getKey();
            Map<String, Object> valueMap = paraMap.getValue();
            String cs126 = (String) valueMap.get("cs126");
            if (EmptyUtil.isNoEmpty(cs126)) {
                casSysCs126Map.put(Long.parseLong(keyId), cs126);
            }
        }
        return casSysCs126Map;
    }
}
