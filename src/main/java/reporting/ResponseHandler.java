/*
 * Holds an app and the Handler that response outcomes are posted to, so they arrive on that
 * handler's thread.
 */
package reporting;

import android.os.Handler;

import app.FirebaseApp;

public final class ResponseHandler {
    public final FirebaseApp app;
    public final Handler mainHandler;

    public ResponseHandler(FirebaseApp app, Handler mainHandler) {
        this.app = app;
        this.mainHandler = mainHandler;
    }
}
