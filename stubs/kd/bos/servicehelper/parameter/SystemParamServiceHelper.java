/*
 * Stand-in for the host platform's app parameters: one map of parameters per app id, view type and
 * org, kept in memory.
 */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {

    private static final Map<String, Map<String, Object>> PARAMETERS = new HashMap<>();

    private static synchronized Map<String, Object> parameters(String appId, String viewType, long orgId) {
        return PARAMETERS.computeIfAbsent(appId + "/" + viewType + "/" + orgId, key -> new HashMap<>());
    }

    public static synchronized void saveAppParameter(String appId, String viewType, long orgId, long id, Map<String, Object> params) {
        parameters(appId, viewType, orgId).putAll(params);
    }

    public static synchronized Object loadAppParameterFromCache(AppParam param, String key) {
        return parameters(param.getAppId(), param.getViewType(), param.getOrgId()).get(key);
    }

    public static synchronized Map<String, Map<String, Object>> loadBatchAppParameterByOrgFromCache(AppParam param, List<Long> orgIds) {
        Map<String, Map<String, Object>> byOrg = new LinkedHashMap<>();
        for (Long orgId : orgIds) {
            byOrg.put(String.valueOf(orgId), new HashMap<>(parameters(param.getAppId(), param.getViewType(), orgId)));
        }
        return byOrg;
    }
}
