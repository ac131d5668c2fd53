/*
 * Stand-in for the host platform's app metadata: apps are standin_app records (id, number), saved
 * like any other record.
 */
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AppMetadataCache {

    public static AppInfo getAppInfo(String appNumber) {
        DynamicObject app = BusinessDataServiceHelper.loadSingle("standin_app", "id,number", new QFilter("number", "=", appNumber).toArray());
        return app == null ? null : new AppInfo(app.getString("id"));
    }

    public static String getAppNumberById(String appId) {
        DynamicObject app = BusinessDataServiceHelper.loadSingle("standin_app", "id,number", new QFilter("id", "=", appId).toArray());
        return app == null ? null : app.getString("number");
    }

    public static class AppInfo {

        private final String id;

        public AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
