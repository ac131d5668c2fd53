/*
 * Stand-in for the host platform's transaction handle; closing it ends the transaction.
 */
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    private boolean open = true;

    @Override
    public void close() {
        open = false;
    }
}
