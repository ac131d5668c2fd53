/*
 * Stand-in for the host platform's operation result: the errors, the primary keys that succeeded,
 * and an overall message. It succeeded when there is no error.
 */
package kd.bos.entity.operate.result;

import java.util.List;

public class OperationResult {

    private final List<IOperateInfo> errors;
    private final List<Object> successPkIds;
    private final String message;

    public OperationResult(List<IOperateInfo> errors, List<Object> successPkIds, String message) {
        this.errors = errors;
        this.successPkIds = successPkIds;
        this.message = message;
    }

    public boolean isSuccess() {
        return errors.isEmpty();
    }

    public List<IOperateInfo> getAllErrorOrValidateInfo() {
        return errors;
    }

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    public String getMessage() {
        return message;
    }
}
