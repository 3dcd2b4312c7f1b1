/*
 * Reports whether a URL belongs to the app's own backend. It matches only when the whole URL
 * begins with HttpUtils.BASE_URL taken literally, and null or empty URLs give false.
 */
package com.pridezo.tonguediagnosis.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ADFilterUtil {

	  /**
     * 广告过滤的正则
     */
    private static String PATTERN = "";

    static {
        initPattern();
    }

    private static void initPattern() {
        PATTERN = getPatternStr();
    }

    private static String getPatternStr() {
        // quote makes the dots, colon and slashes in the base URL literal, and ".*" accepts any
        // remaining path.
        return Pattern.quote(HttpUtils.BASE_URL) + ".*";
    }

    public static boolean hasNotAd(String url) {
        boolean hasNotAd = false;
        if (!TextUtils.isEmpty(url)) {
            // Rebuilds the pattern if the static initializer left it empty.
            if (TextUtils.isEmpty(PATTERN)) {
                initPattern();
            }
            hasNotAd = Pattern.matches(PATTERN, url);
        }
        return hasNotAd;
    }
}
