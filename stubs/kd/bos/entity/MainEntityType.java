/*
 * Stand-in for the host platform's entity metadata: the entity's name, the id of the app that owns
 * it and the ids of the apps it is published to.
 */
package kd.bos.entity;

import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {

    private final String appId;
    private final PermissionControlType permissionControlType;

    public MainEntityType(String name, String appId, List<String> publishApps) {
        super(name);
        this.appId = appId;
        this.permissionControlType = new PermissionControlType(publishApps);
    }

    public String getAppId() {
        return appId;
    }

    public PermissionControlType getPermissionControlType() {
        return permissionControlType;
    }

    public static class PermissionControlType {

        private final List<String> publishApps;

        public PermissionControlType(List<String> publishApps) {
            this.publishApps = publishApps;
        }

        public List<String> getPublishApps() {
            return publishApps;
        }
    }
}
