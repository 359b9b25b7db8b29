/*
 * Supplies an object on demand; callers cast it to the type they need.
 */
package taskapi;

public interface TaskSource {
    Object get();
}
