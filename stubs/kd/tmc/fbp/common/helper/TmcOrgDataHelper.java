/*
 * Stand-in for the sibling treasury module's org helper: the orgs where the user is granted the
 * permission item on the entity in the app, from the standin_permission records.
 */
package kd.tmc.fbp.common.helper;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.orm.query.QFilter;

public class TmcOrgDataHelper {

    public static List<Long> getAuthorizedBankOrgId(Long userId, String appId, String entityNum, String permItemId) {
        QFilter grant = new QFilter("user", "=", userId).and("app", "=", appId)
                .and("entity", "=", entityNum).and("permitem", "=", permItemId);
        return DataStore.find("standin_permission", grant.toArray())
                .stream().map(record -> record.getLong("org")).distinct().collect(Collectors.toList());
    }
}
