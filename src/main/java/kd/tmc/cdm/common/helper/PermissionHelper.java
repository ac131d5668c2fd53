/*
 * Checks whether the current user holds a permission item on an entity for one organization,
 * always within the cas app; only a result of exactly 1 counts as granted.
 */
package kd.tmc.cdm.common.helper;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

public class PermissionHelper {

    /**
     * 校验用户是否拥有和【现金管理】同名权限
     */
    @SdkDeprecated
    public static boolean checkCurrentUserPermission(long orgId, String entityId, String permissionItemId) {
        String userId = RequestContext.get().getUserId();
        int res = PermissionServiceHelper.checkPermission(Long.parseLong(userId), "DIM_ORG", orgId, "cas", entityId, permissionItemId);
        return res == 1;
    }
    

}
