/*
 * Checks account input against fixed regular expressions for a mobile number, a 6-digit SMS code
 * and a 6–16 character alphanumeric password. Each method answers true only when the whole string
 * matches.
 */
package com.pridezo.tonguediagnosis.util;

import java.util.regex.Pattern;

/**
 * 账号信息校验
 */
public class AccountValidatorUtils {
    /**
     * 手机号：1开头，第二位3-9，共11位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 验证码：6位数字
     */
    private static final String REGEX_VERIFICATION_CODE = "^\\d{6}$";

    /**
     * 密码：6-16位字母或数字
     */
    private static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,16}$";

    public static boolean isMobile(String mobile) {
        // Pattern.matches compiles the pattern on each call and anchors the full input, so
        // "13800138000" passes and "12800138000" fails on its second digit; null input throws
        // NullPointerException.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isVerificationCode(String code) {
        return Pattern.matches(REGEX_VERIFICATION_CODE, code);
    }

    public static boolean isPassword(String password) {
        return Pattern.matches(REGEX_PASSWORD, password);
    }
}
