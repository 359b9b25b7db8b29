/*
 * A single-method transform from one object to another.
 */
package filters;

public interface ItemFilter {
    Object apply(Object input);
}
