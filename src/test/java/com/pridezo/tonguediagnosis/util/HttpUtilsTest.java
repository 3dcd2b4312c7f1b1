/*
 * Calls HttpUtils.getRequest against AppServer: a known path returns the JSON body and stores a
 * code, an unknown path gets 404 and must yield null, and a later good request must still succeed.
 */
package com.pridezo.tonguediagnosis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void getRequestReturnsBodyOrNull() throws Exception {
        AppServer server = AppServer.start();
        try {
            String body = HttpUtils.getRequest("tcmuser/sendMsg?tcmuser_phone=13700137000&type=0");
            assertTrue(body, body.contains("\"success\":true"));
            // %06d keeps leading zeros, so the code length is always 6.
            assertEquals(6, server.codes.get("13700137000").length());
            assertNull(HttpUtils.getRequest("tcmuser/unknown"));
            // the refused call leaves the shared client usable
            assertTrue(HttpUtils.getRequest("tcmuser/sendMsg?tcmuser_phone=13700137000&type=0").contains("\"success\":true"));
        } finally {
            // finally frees port 8080 even when an assertion fails.
            server.stop();
        }
    }
}
