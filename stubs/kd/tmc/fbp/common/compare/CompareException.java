/*
 * Stand-in for the sibling treasury module's compare exception: unchecked, carrying its message.
 */
package kd.tmc.fbp.common.compare;

public class CompareException extends RuntimeException {

    public CompareException(String message) {
        super(message);
    }
}
