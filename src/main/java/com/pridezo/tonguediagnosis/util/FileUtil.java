/*
 * Builds a path under an app folder on external storage without touching the disk:
 * saveIcon("bootup.png") gives <external root>/tonguediagnosis/bootup.png, creating nothing.
 */
package com.pridezo.tonguediagnosis.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * 应用在外部存储中的目录
     */
    private static final String APP_DIR = "tonguediagnosis";

    /*
     * 图标文件的保存路径，目录由调用者创建
     */
    public static File saveIcon(String filename) {
        return new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), filename);
    }
}
