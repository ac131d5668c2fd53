/*
 * Runs a named platform operation on an entity's records, either from loaded objects or from
 * primary keys, after tagging the operate option with the business app the operation should count
 * against. Each throwing variant resolves that app through initCurrentBizApp and stores its number
 * under currbizappid. It then runs the inherited four-argument executeOperate and turns an
 * unsuccessful result into a KDBizException whose text comes from decodeErrorMsg. The RequireNew
 * variants wrap the same call in a separate transaction, and execOperateWithoutThrow leaves
 * checking the result to the caller.
 */
package kd.tmc.cdm.common.helper;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

public class OperateServiceHelper extends OperationServiceHelper {

    private static Log log = LogFactory.getLog(OperateServiceHelper.class);

    /**
     * With RequireNew true, the operation runs in a new transaction opened by TX.requiresNew and
     * ended when the handle is closed at the end of the try block. With false, it joins whatever
     * transaction the caller already has. Either way, a failed result still throws.
     */
    public static OperationResult execOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities, OperateOption option, boolean RequireNew) {
        if (RequireNew) {
            // When the operation already threw, an error from close is attached as suppressed, so
            // the original exception is the one that propagates. On the normal path, a close error
            // propagates by itself.
            try (TXHandle tx = TX.requiresNew()) {
                return execOperate(operationKey, entityNumber, dataEntities, option);
            }
        } else {
            return execOperate(operationKey, entityNumber, dataEntities, option);
        }
    }
    public static OperationResult execOperate(String operationKey, String entityNumber, Object[] ids, OperateOption option, boolean RequireNew) {
        if (RequireNew) {
            try (TXHandle tx = TX.requiresNew()) {
                return execOperate(operationKey, entityNumber, ids, option);
            }
        } else {
            return execOperate(operationKey, entityNumber, ids, option);
        }
    }


    /**
     * Uses a fresh default option and goes through the throwing execOperate path, so a failed
     * operation raises KDBizException instead of returning the result.
     */
    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities) {
        return execOperate(operationKey, entityNumber, dataEntities, OperateOption.create());
    }

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] ids) {
        return execOperate(operationKey, entityNumber, ids, OperateOption.create());
    }

    @SdkDeprecated
    public static OperationResult execOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities, OperateOption option) {
        
        // The option is written into directly whenever an app number resolves, so callers must
        // pass a non-null option.
        String bizAppId = initCurrentBizApp(entityNumber, operationKey);
        if (!StringUtils.isEmpty(bizAppId)) {
            option.setVariableValue("currbizappid", bizAppId);
        }
        // execute
        OperationResult operationResult = executeOperate(operationKey, entityNumber, dataEntities, option);
        if (!operationResult.isSuccess()) {
            throw new KDBizException(decodeErrorMsg(operationResult));
        }
        return operationResult;
    }

    public static OperationResult execOperate(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        
        String bizAppId = initCurrentBizApp(entityNumber, operationKey);
        if (!StringUtils.isEmpty(bizAppId)) {
            option.setVariableValue("currbizappid", bizAppId);
        }
        // execute
        OperationResult operationResult = executeOperate(operationKey, entityNumber, ids, option);
        if (!operationResult.isSuccess()) {
            throw new KDBizException(decodeErrorMsg(operationResult));
        }
        return operationResult;
    }

    /**
     * Prepares the option the same way as execOperate, but a failed result is returned rather than
     * thrown, so callers must inspect isSuccess and the error infos themselves.
     */
    public static OperationResult execOperateWithoutThrow(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        String bizAppId = initCurrentBizApp(entityNumber, operationKey);
        if (!StringUtils.isEmpty(bizAppId)) {
            option.setVariableValue("currbizappid", bizAppId);
        }
        return executeOperate(operationKey, entityNumber, ids, option);
    }

    /**
     * Resolves the app number used as currbizappid.
     */
    private static String initCurrentBizApp(String entityNumber, String operationKey) {

        // The default is the app that owns the entity's metadata.
        MainEntityType dt = EntityMetadataCache.getDataEntityType(entityNumber);
        String checkAppId = dt.getAppId();

        Long userId = Long.valueOf(RequestContext.get().getUserId());
        List<String> pubApps = dt.getPermissionControlType().getPublishApps();
        // Exactly one publish app replaces the owning app outright, with no permission check.
        if (pubApps != null && pubApps.size() == 1) {
            checkAppId = pubApps.get(0);
        }

        Map<String, Object> operateMetaMap = EntityMetadataCache.getDataEntityOperate(entityNumber, operationKey);
        String permissionId = (String) operateMetaMap.get("permission");
        // With several publish apps and a permission item on the operation, the winner is the
        // first app in publish order where the user holds that item on any organization they have
        // rights in. A non-zero checkPermission result counts as granted, and if nothing matches
        // the owning app stays. Example: with publish apps [A, B] and rights only in B, A fails on
        // every org and B succeeds on the first granted org, so B is used.
        if (!StringUtils.isEmpty(permissionId)) {
            if (pubApps != null && pubApps.size() > 1) {
                appLoop: for (String bizAppId : pubApps) {
                    HasPermOrgResult perms = PermissionServiceHelper.getUserHasPermOrgs(userId);
                    List<Long> permOrgIds = perms.getHasPermOrgs();
                    for (Long orgId : permOrgIds) {
                        int hasPermssion = PermissionServiceHelper.checkPermission(userId, "DIM_ORG", orgId, bizAppId, entityNumber, permissionId);
                        if (hasPermssion != 0) {
                            checkAppId = bizAppId;
                            break appLoop;
                        }
                    }
                }
            }
        }
        log.info("checkAppId" + checkAppId);
        // The resolved id is turned into an app number, which is what callers store under
        // currbizappid.
        return AppMetadataCache.getAppNumberById(checkAppId);
    }

    /**
     * Picks the message by how many entities the result covers, counting both error infos and
     * successful primary keys. For example, 1 error and 2 successes give 3, so the multi-line form
     * is used. A lone error gives 1 and its own message. With no infos and no successes, the
     * result's overall message is used.
     */
    public static String decodeErrorMsg(OperationResult operationResult) {
        String errMsg;
        List<IOperateInfo> errorInfos = operationResult.getAllErrorOrValidateInfo();
        int size = errorInfos.size() + operationResult.getSuccessPkIds().size();
        if (size > 1) {
            errMsg = decodeMultiErrorMsg(operationResult);
        }else if (!errorInfos.isEmpty()) {
            OperateErrorInfo errorInfo = (OperateErrorInfo)errorInfos.get(0);
            errMsg =  errorInfo.getMessage();
        } else {
            errMsg = operationResult.getMessage();
        }
        return errMsg;
    }

    public static String decodeMultiErrorMsg(OperationResult operationResult) {
        List<IOperateInfo> errorInfos = operationResult.getAllErrorOrValidateInfo();
        StringBuilder buf = new StringBuilder();
        int len = errorInfos.size();

        // Joins at most the first five error messages, each followed by a newline, so a large
        // batch still gives a short text. With no errors the result is an empty string.
        for (int i = 0; i < 5 && i < len; ++i) {
            buf.append(errorInfos.get(i).getMessage()).append('\n');
        }

        return buf.toString();
    }
}
