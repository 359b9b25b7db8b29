/*
 * Ties a resource handle's lifetime to an activity. A callback is registered on the application,
 * and when that activity stops, the callback unregisters itself and removes the handle.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import query.ResourcePath;

public final class LifecycleHelper {
    /** Removes the handle when the activity stops. */
    public static void addListener(Activity activity, ResourcePath handle) {
        Application application = activity.getApplication();
        // A callback registered on the application sees every activity, so the stopped one is
        // matched by identity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    // Unregistering first means the handle is removed once only, because a later
                    // stop of the same activity no longer reaches this callback.
                    application.unregisterActivityLifecycleCallbacks(this);
                    handle.remove();
                }
            }

            // Left empty, along with the other callbacks below; only the stop event matters here.
            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
    }
}
