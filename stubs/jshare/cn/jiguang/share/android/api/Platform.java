/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
