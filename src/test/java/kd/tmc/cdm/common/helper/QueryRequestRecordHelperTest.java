/*
 * saveQueryTaskInfo stores a cdm_querytaskinfo record under the id it is given and stamps it with
 * the current user and trace id. buildQueryRequestRecord only builds a cdm_queryrequest record
 * that points back to that task. The test therefore signs in first, so that creator has a value to
 * compare against.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.save;
import static kd.tmc.cdm.common.Records.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class QueryRequestRecordHelperTest {

    @Test
    void taskAndRequestRecords() {
        long userId = signIn();
        // The key is drawn before saving so the task can be loaded back by that same key.
        long taskId = DB.genLongId("t_cdm_querytaskinfo");

        QueryRequestRecordHelper.saveQueryTaskInfo(taskId, "detail", "manual");
        DynamicObject task = BusinessDataServiceHelper.loadSingle(taskId, "cdm_querytaskinfo");
        // The number is the task key as text, and the trace id comes from the thread's request
        // context, so both are checked against values known before the call.
        assertEquals(String.valueOf(taskId), task.getString("number"));
        assertEquals("detail", task.getString("querytype"));
        assertEquals(userId, task.getLong("creator"));
        assertEquals(RequestContext.get().getTraceId(), task.getString("traceid"));

        DynamicObject account = save("bd_accountbanks", "bankaccountnumber", "6222-03");
        Date begin = new Date();
        DynamicObject request = QueryRequestRecordHelper.buildQueryRequestRecord(account, null, begin, null, taskId);
        // The record's requestid repeats its own primary key, its task holds the task key, and a
        // null end date is kept as null.
        assertEquals(request.getPkValue(), request.get("requestid"));
        assertEquals(taskId, request.getLong("task"));
        assertEquals(begin, request.get("begindate"));
        assertNull(request.get("enddate"));
        // Building gives the record a key but does not store it, so loading by that key finds
        // nothing.
        assertNull(BusinessDataServiceHelper.loadSingle(request.getPkValue(), "cdm_queryrequest"));
    }
}
