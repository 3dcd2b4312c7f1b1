/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.api;

import android.content.Context;

import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the authorized platforms in memory; every listener is called on the caller's thread.
 */
public class JShareInterface {
    private static final int ACTION_AUTHORIZE = 1;
    private static final int ACTION_SHARE = 2;
    /** The action the app checks for a removed authorization. */
    private static final int ACTION_REMOVE_AUTHORIZE = 7;
    private static final int ERROR_NOT_AUTHORIZED = 1;
    private static final int ERROR_BAD_PARAMS = 2;

    private static final Set<String> authorized = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        Logger.debug = debug;
    }

    /** Nothing to set up: the stand-in keeps its state in memory. */
    public static void init(Context context) {
    }

    public static boolean isAuthorize(String platform) {
        return authorized.contains(platform);
    }

    public static boolean isSupportAuthorize(String platform) {
        return platform != null && !platform.isEmpty();
    }

    public static void authorize(String platform, AuthListener listener) {
        authorized.add(platform);
        listener.onComplete(new Platform(platform), ACTION_AUTHORIZE, new BaseResponseInfo());
    }

    public static void removeAuthorize(String platform, AuthListener listener) {
        if (authorized.remove(platform)) {
            listener.onComplete(new Platform(platform), ACTION_REMOVE_AUTHORIZE, new BaseResponseInfo());
        } else {
            listener.onError(new Platform(platform), ACTION_REMOVE_AUTHORIZE, ERROR_NOT_AUTHORIZED,
                    new IllegalStateException(platform + " is not authorized"));
        }
    }

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        boolean complete;
        if (params.shareType == ShareParams.TYPE_TEXT) {
            complete = notEmpty(params.text);
        } else if (params.shareType == ShareParams.TYPE_WEBPAGE) {
            complete = notEmpty(params.title) && notEmpty(params.url)
                    && params.imagePath != null && new File(params.imagePath).isFile();
        } else {
            complete = false;
        }
        if (complete) {
            listener.onComplete(new Platform(platform), ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(new Platform(platform), ACTION_SHARE, ERROR_BAD_PARAMS,
                    new IllegalArgumentException("share type " + params.shareType + " lacks what it needs"));
        }
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
