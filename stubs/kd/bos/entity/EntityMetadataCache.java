/*
 * Stand-in for the host platform's entity metadata cache. Entities are standin_entity records
 * (number, appid, publishapps as a comma list) and operations standin_operation records (entity,
 * key, permission), saved like any other record.
 */
package kd.bos.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityNumber) {
        DynamicObject entity = BusinessDataServiceHelper.loadSingle("standin_entity", "number,appid,publishapps",
                new QFilter("number", "=", entityNumber).toArray());
        if (entity == null) {
            return new MainEntityType(entityNumber, null, Collections.emptyList());
        }
        String publishApps = entity.getString("publishapps");
        List<String> apps = publishApps == null ? Collections.emptyList()
                : Arrays.stream(publishApps.split(",")).map(String::trim).filter(app -> !app.isEmpty()).collect(Collectors.toList());
        return new MainEntityType(entityNumber, entity.getString("appid"), apps);
    }

    public static Map<String, Object> getDataEntityOperate(String entityNumber, String operationKey) {
        DynamicObject operation = BusinessDataServiceHelper.loadSingle("standin_operation", "entity,key,permission",
                new QFilter("entity", "=", entityNumber).and("key", "=", operationKey).toArray());
        Map<String, Object> meta = new HashMap<>();
        if (operation != null) {
            meta.put("permission", operation.getString("permission"));
        }
        return meta;
    }
}
