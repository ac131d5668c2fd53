/*
 * Stand-in for the host platform's operation service. "save" stores the given records; any other
 * operation leaves the store as it is. Each target without a stored record is an error naming the
 * entity and the id; the others are the successful primary keys.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities, OperateOption option) {
        if ("save".equals(operationKey)) {
            DataStore.save(dataEntities);
        }
        return executeOperate(operationKey, entityNumber, Arrays.stream(dataEntities).map(DynamicObject::getPkValue).toArray(), option);
    }

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        List<IOperateInfo> errors = new ArrayList<>();
        List<Object> successPkIds = new ArrayList<>();
        for (Object id : ids) {
            if (DataStore.find(entityNumber, new QFilter[]{new QFilter("id", "=", id)}).isEmpty()) {
                errors.add(new OperateErrorInfo(String.format("%s: no record %s of %s.", operationKey, id, entityNumber)));
            } else {
                successPkIds.add(id);
            }
        }
        String message = String.format("%s: %d succeeded, %d failed.", operationKey, successPkIds.size(), errors.size());
        return new OperationResult(errors, successPkIds, message);
    }
}
