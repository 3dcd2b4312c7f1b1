/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {
    public static boolean debug;

    public static void dd(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
