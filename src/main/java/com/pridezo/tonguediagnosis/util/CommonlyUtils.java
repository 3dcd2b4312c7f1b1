/*
 * Null-or-empty string test; a whitespace-only string such as " " counts as non-empty.
 */
package com.pridezo.tonguediagnosis.util;

public class CommonlyUtils {

    /*
     * 字符串为null或""时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
