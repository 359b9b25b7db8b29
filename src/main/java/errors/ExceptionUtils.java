/*
 * Flattens an exception into a map with string keys for reporting.
 */
package errors;

import java.util.HashMap;

import query.ErrorStatus;

public final class ExceptionUtils {
    /** The exception's message, and its code where it has one. */
    public static HashMap<String, Object> toMap(Exception exception) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("message", exception.getMessage());
        // The code entry is added only for an ErrorStatus whose state is set, and it holds the
        // result of that state's name().
        if (exception instanceof ErrorStatus && ((ErrorStatus) exception).state != null) {
            map.put("code", ((ErrorStatus) exception).state.name());
        }
        return map;
    }
}
