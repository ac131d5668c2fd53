/*
 * Creates records for bank query jobs. saveQueryTaskInfo stores a task row at once, while
 * buildQueryRequestRecord only prepares an unsaved request row tied to a task id, which the caller
 * must save.
 */
package kd.tmc.cdm.common.helper;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class QueryRequestRecordHelper {

    public static void saveQueryTaskInfo(long taskId, String queryType, String executeWay) {
        //查询任务记录
        DynamicObject taskRecord = BusinessDataServiceHelper.newDynamicObject("cdm_querytaskinfo");
        // The task id serves as both primary key and number, so each call needs its own taskId.
        taskRecord.set("id", taskId);
        taskRecord.set("number", taskId);
        taskRecord.set("querytype", queryType);
        taskRecord.set("executeway", executeWay);
        taskRecord.set("createtime", new Date());
        taskRecord.set("traceid", RequestContext.get().getTraceId());
        taskRecord.set("creator", RequestContext.get().getCurrUserId());
        SaveServiceHelper.save(new DynamicObject[]{taskRecord});
    }

    /**
     * 生成查询请求记录对象
     */
    public static DynamicObject buildQueryRequestRecord(DynamicObject account, DynamicObject currency,
                                                        Date beginDate, Date endDate, long taskId) {
        // 构造<查询请求记录>
        DynamicObject queryRequestRecord = BusinessDataServiceHelper.newDynamicObject("cdm_queryrequest");
        Date creatTime = new Date();
        // One generated id is used as both primary key and requestid, so the two always match.
        long requestId = DB.genLongId("t_cdm_queryrequest");
        queryRequestRecord.set("accountbank", account);// <银行账户>
        // Both dates are optional; a null one leaves its field unset.
        if(EmptyUtil.isNoEmpty(beginDate)){
            queryRequestRecord.set("begindate", beginDate);
        }
        if(EmptyUtil.isNoEmpty(endDate)){
            queryRequestRecord.set("enddate", endDate);
        }
        queryRequestRecord.set("currency", currency);
        queryRequestRecord.set("id", requestId);
        queryRequestRecord.set("requestid", requestId);//<请求流水号>
        queryRequestRecord.set("task", taskId);
        queryRequestRecord.set("creator", RequestContext.get().getCurrUserId());
        // Creation and publish times share one timestamp, and status and interface type both start
        // as A.
        queryRequestRecord.set("createtime", creatTime);
        queryRequestRecord.set("publishtime", creatTime);
        queryRequestRecord.set("status", "A");// <工作状态>
        queryRequestRecord.set("interfacetype", "A");
        return queryRequestRecord;
    }
}
