/*
 * Stand-in for the JShare social-share SDK, which no registry here serves: a plain in-memory
 * replacement with only the members the app calls. It shares and authorizes nothing for real.
 */
package cn.jiguang.share.android.model;

/** What a completed authorization answers with; the stand-in carries no data. */
public class BaseResponseInfo {
}
