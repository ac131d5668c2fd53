/*
 * Stand-in for the host platform's permission service. A grant is a standin_permission record
 * (user, org, app, entity, permitem), saved like any other record; the app is named as the caller
 * names it.
 */
package kd.bos.servicehelper.permission;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {

    /** 1 where the user holds the item on that org, entity and app, else 0. */
    public static int checkPermission(long userId, String dimType, long orgId, String appId, String entityNum, String permItemId) {
        QFilter grant = new QFilter("user", "=", userId).and("org", "=", orgId).and("app", "=", appId)
                .and("entity", "=", entityNum).and("permitem", "=", permItemId);
        return DataStore.find("standin_permission", grant.toArray()).isEmpty() ? 0 : 1;
    }

    public static HasPermOrgResult getUserHasPermOrgs(long userId) {
        List<Long> orgIds = DataStore.find("standin_permission", new QFilter("user", "=", userId).toArray())
                .stream().map(grant -> grant.getLong("org")).distinct().collect(Collectors.toList());
        return new HasPermOrgResult(orgIds);
    }
}
