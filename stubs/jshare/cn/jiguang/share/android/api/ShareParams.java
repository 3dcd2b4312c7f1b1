/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.api;

public class ShareParams {
    static final int TYPE_TEXT = 1;
    static final int TYPE_WEBPAGE = 3;

    String text;
    String title;
    String url;
    String imagePath;
    int shareType;

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
