/*
 * A plain stand-in for the logger of the national electronic social-security-card SDK, which
 * can't be had here: writes to Android's log while debugging is on.
 */
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {

    private static boolean debug;

    public static void setDEBUG(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String message) {
        if (debug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
