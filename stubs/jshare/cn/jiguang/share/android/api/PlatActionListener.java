/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.api;

import java.util.HashMap;

public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
