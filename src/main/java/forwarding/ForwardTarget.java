/*
 * An empty, extensible type used as the destination of Forwarder.forwardTo.
 */
package forwarding;

public class ForwardTarget {
}
