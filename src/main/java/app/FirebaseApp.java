/*
 * Holds an app's info record, fixed at construction and never replaced.
 */
package app;

public final class FirebaseApp {
    public final FirebaseAppInfo appInfo;

    public FirebaseApp(FirebaseAppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
