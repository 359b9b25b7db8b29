/*
 * An empty class whose instances act as queries that the tests compare by identity.
 */
package query;

public class ClientQuery {
}
