/*
 * Tests the JGShare wrapper against the in-memory JShare classes. Share success is detected from
 * text printed to System.out, which setUp redirects into a buffer and tearDown restores;
 * authorization outcomes show up as Robolectric's latest toast. Authorization state lives in
 * JShareInterface's static set, so platforms authorized here are also seen as authorized by
 * JGShare.
 */
package com.pridezo.tonguediagnosis.thirdparty.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridezo.tonguediagnosis.util.FileUtil;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JGShareTest {
    /**
     * Captured at construction so tearDown can restore the real console.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Activity activity;
    private JGShare share;

    @Before
    public void setUp() {
        // Autoflush makes each println reach the buffer at once, before the assertions read it.
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.setupActivity(Activity.class);
        share = new JGShare(activity);
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Authorizes through the SDK with empty callbacks; JShareInterface adds the name to its set
     * and calls onComplete synchronously.
     */
    private static void authorize(String platform) {
        JShareInterface.authorize(platform, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
    }

    @Test
    public void constructorCopiesShareIcon() throws Exception {
        // ImagePath must equal the saveIcon location, so building JGShare in setUp already placed
        // the icon there.
        assertEquals(FileUtil.saveIcon("bootup.png").getAbsolutePath(), JGShare.ImagePath);
        try (InputStream asset = activity.getAssets().open("bootup.png")) {
            // The copy must be byte-identical to the bundled asset.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new java.io.File(JGShare.ImagePath).toPath()));
        }
    }

    @Test
    public void shareUrlSucceeds() {
        share.shareUrl("Wechat", "智能舌诊", "http://example.com/app");
        assertTrue(printed.toString().contains("分享成功"));
    }

    @Test
    public void shareTextSharesAuthorizedOrAuthorizesFirst() {
        authorize("SinaWeibo");
        // An authorized platform shares directly, so no authorization toast may appear.
        share.shareText("SinaWeibo", "舌诊结果");
        assertTrue(printed.toString().contains("分享成功"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clears earlier output so the next check sees only the QQ share.
        printed.reset();
        share.shareText("QQ", "舌诊结果");
        // An unauthorized platform is authorized first, which toasts, and the share still follows.
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(printed.toString().contains("分享成功"));
    }

    @Test
    public void removeUserInfoToastsOutcome() {
        authorize("QZone");
        share.removeUserInfo("QZone");
        assertEquals("删除授权成功！", ShadowToast.getTextOfLatestToast());
        // The first removal took QZone out of the set; removing again makes removeAuthorize call
        // onError, which must toast the failure.
        share.removeUserInfo("QZone");
        assertEquals("删除授权失败！", ShadowToast.getTextOfLatestToast());
    }
}
