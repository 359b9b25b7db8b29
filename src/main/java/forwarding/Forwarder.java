/*
 * One-method interface that sends something on to a ForwardTarget.
 */
package forwarding;

public interface Forwarder {
    void forwardTo(ForwardTarget target);
}
