/*
 * Stand-in for the host platform's parameter address: app id, view type and org.
 */
package kd.bos.entity.param;

public class AppParam {

    private String appId;
    private String viewType;
    private long orgId;
    private long id;

    public AppParam() {
    }

    public AppParam(String appId, String viewType, long orgId, long id) {
        this.appId = appId;
        this.viewType = viewType;
        this.orgId = orgId;
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public long getOrgId() {
        return orgId;
    }
}
