/*
 * Checks that hasNotAd accepts a page under HttpUtils.BASE_URL and rejects a foreign host, a
 * look-alike URL with its first dot replaced by "x", and the empty string.
 */
package com.pridezo.tonguediagnosis.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADFilterUtilTest {

    @Test
    public void onlyOwnPagesHaveNoAd() {
        assertTrue(ADFilterUtil.hasNotAd(HttpUtils.BASE_URL + "page/index.html"));
        assertFalse(ADFilterUtil.hasNotAd("http://ads.example.com/banner.js"));
        assertFalse(ADFilterUtil.hasNotAd(HttpUtils.BASE_URL.replaceFirst("\\.", "x") + "page/index.html"));
        assertFalse(ADFilterUtil.hasNotAd(""));
    }
}
