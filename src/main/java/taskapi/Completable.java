/*
 * A continuation that turns a finished task into a value, or throws to fail.
 */
package taskapi;

public interface Completable {
    Object processResult(ResultTask task) throws Exception;
}
