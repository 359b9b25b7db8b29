// Stand-in for the host app's log class, which is not part of this library: it writes through android.util.Log.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public final class i4_2 {
    /** Writes message under tag; level 1 is debug, 2 info, and so on up. */
    public static void b(int level, String tag, String message) {
        Log.println(Log.DEBUG + level - 1, tag, message);
    }

    /** Whether debug lines are written. */
    public static boolean c() {
        return Log.isLoggable("dispatch", Log.DEBUG);
    }
}
