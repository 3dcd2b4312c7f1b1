package com.pridezo.tonguediagnosis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.tonguediagnosis.R;
import com.pridezo.tonguediagnosis.util.HttpUtils;

import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {
    /**
     * Matches ^1[3-9]\d{9}$, so it passes the client's format check.
     */
    private static final String PHONE = "13800138000";

    private AppServer server;
    private RegActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        activity = Robolectric.setupActivity(RegActivity.class);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, and stop(0) releases the port at once for the next
        // test.
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // performClick runs the click listener on the test thread before returning.
        activity.findViewById(id).performClick();
    }

    @Test
    public void linkOpensAgreementDialog() {
        TextView regPermit = activity.findViewById(R.id.regPermit);
        assertEquals("点击注册即表示您同意《隐私条例和服务条款》", regPermit.getText().toString());

        Spanned text = (Spanned) regPermit.getText();
        // Exactly one clickable span must exist, and it must cover only the bracketed title, not
        // the leading sentence.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《隐私条例和服务条款》",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling onClick directly acts as a tap on the link without needing touch coordinates.
        links[0].onClick(regPermit);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> titles = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches TextViews whose text contains the title, so a count of 1
        // means the title appears in exactly one view of the dialog.
        dialog.getWindow().getDecorView().findViewsWithText(titles, "隐私协议", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    @Test
    public void getCodeSendsSmsAndCountsDown() {
        type(R.id.regPhone, PHONE);
        click(R.id.regGetMsg);
        // The server stores a code only after accepting a request, so a non-null value shows the
        // request passed its checks.
        assertNotNull(server.codes.get(PHONE));

        Button regGetMsg = activity.findViewById(R.id.regGetMsg);
        // idle() runs tasks due now; either label is accepted because the first one-second tick
        // may already have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(regGetMsg.getText().toString().matches("60s|59s"));
        // Advances the paused main looper 61 s, past the 60 s countdown, running every delayed
        // tick, so the label must be back to "获取".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取", regGetMsg.getText().toString());
    }

    @Test
    public void getCodeRefusals() {
        click(R.id.regGetMsg);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());

        // A users entry makes the phone count as registered; the refusal must leave no code
        // behind.
        server.users.put(PHONE, "abc123");
        type(R.id.regPhone, PHONE);
        click(R.id.regGetMsg);
        assertEquals("该手机号已注册！", ShadowToast.getTextOfLatestToast());
        assertNull(server.codes.get(PHONE));
    }

    @Test
    public void registerOpensMainAndKeepsSession() {
        type(R.id.regPhone, PHONE);
        click(R.id.regGetMsg);
        // Reads the code the server generated, as a user would read it from the SMS.
        type(R.id.regVerificationCode, server.codes.get(PHONE));
        type(R.id.regPassword, "abc123");
        click(R.id.regLoginButton);

        // getNextStartedActivity returns the next recorded intent, or null when none was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("abc123", server.users.get(PHONE));
        // Success must leave exactly one JSESSIONID cookie in the client store, whose value the
        // server maps back to PHONE in sessions.
        List<Cookie> cookies = HttpUtils.cookieStore.getCookies();
        assertEquals(1, cookies.size());
        assertEquals("JSESSIONID", cookies.get(0).getName());
        assertEquals(PHONE, server.sessions.get(cookies.get(0).getValue()));
    }

    @Test
    public void registerWithWrongCodeIsRefused() {
        type(R.id.regPhone, PHONE);
        click(R.id.regGetMsg);
        // Picks a code sure to differ from the real one: "111111" if the server happened to send
        // "000000", otherwise "000000".
        String wrong = server.codes.get(PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.regVerificationCode, wrong);
        type(R.id.regPassword, "abc123");
        click(R.id.regLoginButton);

        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused registration must neither navigate nor create the user.
        assertNull(server.users.get(PHONE));
    }
}
