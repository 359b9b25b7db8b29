/*
 * A callback that receives one value of any type.
 */
package taskapi;

public interface Listener {
    void invoke(Object value);
}
