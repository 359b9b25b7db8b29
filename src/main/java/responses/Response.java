/*
 * Carries the error a response reported, or null when it reported none.
 */
package responses;

public final class Response {
    public final Exception error;

    public Response(Exception error) {
        this.error = error;
    }
}
