/*
 * An exception that carries a message and an authentication state, which may be null.
 */
package query;

public final class ErrorStatus extends Exception {
    public final AuthState state;

    public ErrorStatus(String message, AuthState state) {
        super(message);
        this.state = state;
    }
}
