/*
 * Unlinks receivable bills and electronic sign-deal records from the claim notice bills they refer
 * to, by clearing the reference fields and saving. Each part runs only when its id array is
 * non-empty. Any save that returns nothing throws KDBizException.
 */
package kd.tmc.cdm.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * description:收款认领单公共Helper类
 */
public class RecClaimBillHelper {
    private static final Log logger = LogFactory.getLog(RecClaimBillHelper.class);

    /**
     * 意义:反写收款认领单关联的认领通知书编号
     * @return void
     **/
    @SdkDeprecated
    public static void cancelWriteClaimNo(Object[] recvingIds, Object[] eleSignIds, Set<String> recClaimnoticebillnoSet, Set<String> souClaimnoticebillnoSet) {
        // The ids only decide whether this part runs. The bills are found by their claim notice
        // number in recClaimnoticebillnoSet, and both that number and rectype are cleared.
        if(!(recvingIds == null || recvingIds.length == 0)){
            //根据认屏通知单编号，去收款认领单中找出所有关联该认领通知单的收款认领单，设置认领通知单编号=空
            QFilter claminNoticeQfilter = new QFilter("claimnoticebillno", "in", recClaimnoticebillnoSet);
            // Only id, claimnoticebillno and rectype are loaded, which is everything this part
            // changes before saving.
            DynamicObject[] recvingsWillUpdate = BusinessDataServiceHelper.load("cdm_receivablebill",
                    "id,claimnoticebillno,rectype", new QFilter[]{claminNoticeQfilter});
            logger.info("recvingIds update start " + "recClaimnoticebillnoSet set is:" + SerializationUtils.toJsonString(recClaimnoticebillnoSet));
            if(EmptyUtil.isNoEmpty(recvingsWillUpdate)){

                for(DynamicObject recving : recvingsWillUpdate){
                    recving.set("claimnoticebillno", "");
                    recving.set("rectype", "");
                }
                Object[] objects = SaveServiceHelper.save(recvingsWillUpdate);
                if (objects == null || objects.length == 0) {
                    // throw exception
                    throw new KDBizException(ResManager.loadKDString("收款认领单更新失败", "RecClaimBillHelper_2", "tmc-cdm-common"));
                }
            }
        }

        if(!(eleSignIds == null || eleSignIds.length == 0)){
            // The sign-deal type is taken from metadata so the records can be loaded by a plain id
            // array.
            DynamicObjectType type = EntityMetadataCache.getDataEntityType("cdm_electronic_sign_deal");
            List<Long> longEleSignIds = new ArrayList<>(eleSignIds.length);
            for(Object eleSignId : eleSignIds){
                // Non-blank strings are parsed as longs. Every other value, including a blank
                // string, takes the Long cast.
                if(eleSignId instanceof String && !StringUtils.isBlank(eleSignId)){
                    longEleSignIds.add(Long.valueOf(eleSignId.toString()));
                }else {
                    assert eleSignId instanceof Long;
                    longEleSignIds.add((Long)eleSignId);
                }
            }
            DynamicObject[] eleSignDys = BusinessDataServiceHelper.load(longEleSignIds.toArray(), type);
            if(EmptyUtil.isNoEmpty(eleSignDys)){
                for(DynamicObject eleSignDy : eleSignDys){
                    // Clearing signnoticebill detaches each sign-deal record from its notice. This
                    // save happens before the bills below are touched, so a later failure comes after
                    // it.
                    eleSignDy.set("signnoticebill", "");
                }
                Object[] objects = SaveServiceHelper.save(eleSignDys);
                if (objects == null || objects.length == 0) {
                    // throw exception
                    throw new KDBizException(ResManager.loadKDString("收款认领单更新失败", "RecClaimBillHelper_2", "tmc-cdm-common"));
                }
            }
            //根据认屏通知单编号，去收款认领单中找出所有关联该认领通知单的收款认领单，设置认领通知单编号=空
            logger.info("eleSignIds update start " + "souClaimnoticebillnoSet set is that:" + SerializationUtils.toJsonString(souClaimnoticebillnoSet));
            // Bills are matched by souClaimnoticebillnoSet here, and only claimnoticebillno is
            // cleared; unlike the first part, rectype is left as it is.
            QFilter claminNoticeQfilter = new QFilter("claimnoticebillno", "in", souClaimnoticebillnoSet);
            DynamicObject[] allRecvings = BusinessDataServiceHelper.load("cdm_receivablebill",
                    "id,claimnoticebillno", new QFilter[]{claminNoticeQfilter});
            if(EmptyUtil.isNoEmpty(allRecvings)){
                for(DynamicObject recving : allRecvings){
                    recving.set("claimnoticebillno", "");
                }
                Object[] recObjects = SaveServiceHelper.save(allRecvings);
                if (recObjects == null || recObjects.length == 0) {
                    // throw exception
                    throw new KDBizException(ResManager.loadKDString("收款认领单更新失败", "RecClaimBillHelper_2", "tmc-cdm-common"));
                }
            }

        }
    }
}
