/*
 * Stand-in for the host platform's transactions. The in-memory store has none, so a new
 * transaction is only a handle that can be closed.
 */
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
