/*
 * Stand-in for the host platform's request context: one per thread, holding the signed-in user and
 * a trace id. setUserId is the stand-in's own way to sign a user in.
 */
package kd.bos.context;

import java.util.UUID;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private String userId;
    private String traceId = UUID.randomUUID().toString();

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static void copyAndSet(RequestContext context) {
        RequestContext copy = new RequestContext();
        copy.userId = context.userId;
        copy.traceId = context.traceId;
        CURRENT.set(copy);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCurrUserId() {
        return userId == null ? 0L : Long.parseLong(userId);
    }

    public String getTraceId() {
        return traceId;
    }
}
