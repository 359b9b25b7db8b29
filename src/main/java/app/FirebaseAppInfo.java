/*
 * Carries an app's name; ensureInit changes only a null name, so repeated calls leave an already
 * set name alone.
 */
package app;

public final class FirebaseAppInfo {
    public String appName;

    public FirebaseAppInfo(String appName) {
        this.appName = appName;
    }

    /** An app made without a name is the default app. */
    public void ensureInit() {
        if (appName == null) {
            appName = "[DEFAULT]";
        }
    }
}
