/*
 * Tests MsgUtil's SMS and register/change-password calls directly, using a RegActivity as context
 * and toasts as output. JUnit builds a new instance per test, so each test gets its own activity
 * and MsgUtil. One test changes a password through AppServer; the other walks the input checks in
 * order, then, with no server listening, expects each network call's failure toast.
 */
package com.pridezo.tonguediagnosis.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.pridezo.tonguediagnosis.activity.MainActivity;
import com.pridezo.tonguediagnosis.activity.RegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MsgUtilTest {
    private static final String PHONE = "13900139000";

    private final RegActivity activity = Robolectric.setupActivity(RegActivity.class);
    private final MsgUtil msgUtil = new MsgUtil();

    /**
     * Attempts a registration for PHONE and returns the toast it left.
     */
    private String register(String code, String password, String type) {
        msgUtil.regOrUpPassClick(activity, PHONE, code, password, type);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordOpensMain() throws Exception {
        AppServer server = AppServer.start();
        try {
            server.users.put(PHONE, "old123");
            // Type "1" asks for a code for an existing phone; AppServer refuses unregistered
            // phones, so the users entry must come first.
            msgUtil.sendSms(new Button(activity), activity, PHONE, "1");
            msgUtil.regOrUpPassClick(activity, PHONE, server.codes.get(PHONE), "new456", "1");

            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("new456", server.users.get(PHONE));
        } finally {
            server.stop();
        }
    }

    @Test
    public void checksAndFailures() {
        // "12800138000" fails the mobile pattern because its second digit 2 lies outside 3–9.
        msgUtil.regOrUpPassClick(activity, "12800138000", "123456", "abc123", "0");
        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());
        // Each later case keeps the earlier fields valid, so the toasts show the check order:
        // phone, empty code, code format ("12345" has 5 digits), empty password, password format
        // ("abc12" is one character short of 6).
        assertEquals("验证码不能为空！", register("", "abc123", "0"));
        assertEquals("验证码格式错误！", register("12345", "abc123", "0"));
        assertEquals("密码不能为空！", register("123456", "", "0"));
        assertEquals("密码格式错误！", register("123456", "abc12", "0"));

        // no server running
        msgUtil.sendSms(new Button(activity), activity, PHONE, "0");
        // Nothing listens on the port, so the request fails and the SMS failure toast appears.
        assertEquals("获取失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("注册失败！", register("123456", "abc123", "0"));
        // Type "1" selects the password-change request, whose failure toast differs from
        // registration's.
        assertEquals("修改失败！", register("123456", "abc123", "1"));
    }
}
