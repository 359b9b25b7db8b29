/*
 * Names the authentication state an error can carry; UNAUTHENTICATED is the only one defined.
 */
package query;

public enum AuthState {
    UNAUTHENTICATED
}
