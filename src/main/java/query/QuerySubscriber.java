/*
 * An empty class whose instances show which subscriber a projection result belongs to.
 */
package query;

public class QuerySubscriber {
}
