/*
 * Wraps the JShare SDK to share text or web links to a named third-party platform and to remove
 * that platform's stored authorization. The constructor enables SDK debug logging, initializes the
 * SDK and copies the bootup.png asset to local storage. It keeps that file's path in the static
 * ImagePath, which shareUrl attaches as the link image. shareText checks authorization first; when
 * the platform supports it, shareText authorizes and then calls itself again to share. Share
 * results go to one listener that only prints the outcome, while authorization outcomes show
 * toasts on the activity.
 */
package com.pridezo.tonguediagnosis.thirdparty.share;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.utils.Logger;

import com.pridezo.tonguediagnosis.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 极光分享
 */
public class JGShare{
	/**
	 * Context for every toast shown by the listeners.
	 */
	Activity mActivity;
	
	/**
	 * Static and set only by the constructor, so it holds the file copied by the most recently
	 * created instance.
	 */
	public static String ImagePath;
	/**
	 * Set in the constructor before copyResurces runs, because the flag-1 path builds its target
	 * under this directory.
	 */
	private static File FileDir;
	private static AssetManager assetsManager;
	private static final String TAG = "JGShare";
	/**
	 * Shows a message's obj string as a short toast, on the thread whose looper was current when
	 * this instance was created.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
           Toast.makeText( mActivity, (String)msg.obj, Toast.LENGTH_SHORT).show();

           
		}
	};

    public JGShare(Activity activity) {  
    	mActivity = activity;
    	//设置debugMode为true
        JShareInterface.setDebugMode(true);
        //初始化sdk
        JShareInterface.init(mActivity);
        // FileDir and assetsManager must be assigned before the copy below, since copyResurces
        // reads both.
        FileDir = activity.getFilesDir();
        assetsManager = activity.getAssets();
        // flag 0 tries the FileUtil location first and falls back to the app files directory if
        // the copy fails.
        File file = copyResurces("bootup.png", "bootup.png", 0);
        ImagePath = file.getAbsolutePath();
    }
    
    /**
     * 删除用户授权信息
     * @param target 第三方
     */
    public void removeUserInfo(String target) {
    	JShareInterface.removeAuthorize(target, new AuthListener() {

			@Override
			public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
				Logger.dd(TAG,"onComplete:"+platform+",action:"+i+",data:"+baseResponseInfo);
				// Only action 7 produces a toast; every other action is just logged.
				switch (i) {
                case 7: // 删除授权
                    Toast.makeText(mActivity, "删除授权成功！", Toast.LENGTH_LONG).show();
                    break;
            }
				
			}

			@Override
			public void onError(Platform platform, int i, int i1, Throwable throwable) {
				Logger.dd(TAG,"onError:"+platform+",action:"+i+",error:"+throwable);
	             switch (i) {
	                 case 7: // 删除授权
	                     Toast.makeText(mActivity, "删除授权失败！", Toast.LENGTH_LONG).show();
	                     break;
	             }
				
			}

			@Override
			public void onCancel(Platform platform, int i) {
				
			}
		});
    }
    
    /**
     * 分享文本
     * @param target 第三方
     * @param msg 分享内容
     */
    public void shareText(String target, String msg) {
		// This result chooses between sharing immediately and authorizing first.
		boolean authorized = JShareInterface.isAuthorize(target);
        if (authorized) {  //已经授权，调用分享
            ShareParams shareParams = new ShareParams();
            shareParams.setText(msg);
            shareParams.setShareType(1); // 文本

            JShareInterface.share(target, shareParams, mShareListener);
        } else { //没有授权
            if (JShareInterface.isSupportAuthorize(target)) { //如果支持授权，先授权再分享
                //调用SDK授权
                JShareInterface.authorize(target, new AuthListener() {
                    @Override
                    public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                        Toast.makeText(mActivity, "授权成功！", Toast.LENGTH_LONG).show();
                        // Re-entering shareText repeats the authorization check, so the share
                        // happens on this second pass only if the platform now reports itself as
                        // authorized.
                        shareText(target, msg);
                    }

                    @Override
                    public void onError(Platform platform, int action, int error, Throwable throwable) {
                    	System.out.println(throwable.getMessage() + " == " + error);
                    	Toast.makeText(mActivity, "授权失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        Toast.makeText(mActivity, "取消授权！", Toast.LENGTH_LONG).show();
                    }
                });
            } else {  //否则，提示不支持
                Toast.makeText(mActivity, "暂不支持！", Toast.LENGTH_LONG).show();
            }

        }
	}
    
    
    /**
     * 分享网页类型
     * @param target 第三方
     * @param title 分享标题
     * @param url 分享url
     */
    public void shareUrl(String target, String title, String url) {
    	ShareParams shareParams = new ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(title);
        shareParams.setShareType(3); // 网页
        shareParams.setUrl(url);
        // ImagePath is null if no JGShare has been constructed yet.
        shareParams.setImagePath(ImagePath);
        JShareInterface.share(target, shareParams, mShareListener);
	}

    //调用shareListener实现分享回调的监听，回调有成功，失败和取消三种状态
    private PlatActionListener mShareListener = new PlatActionListener() {
        // All share paths use this one listener, and it reports results only to standard output.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            //分享成功
        	System.out.println("分享成功");
        }
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error)
        {
            //分享失败
        	System.out.println("分享失败:" + error.getMessage() + " == " + errorCode);
        }
        @Override
        public void onCancel(Platform platform, int action) {
            //取消分享
        	System.out.println("分享取消");
        }
    };
    
    

    /**
     * AssetManager 拷贝文件：将assets下的文件拷贝至本地，已存在则直接返回
     *
     * @param path
     *            asset文件名
     * @param filename
     *            目标文件名
     * @param flag
     *            0通过FileUtil获取路径，其它为FileDir目录下。
     */
    private File copyResurces(String path, String filename, int flag)  {

        // Declared outside the try so the catch can delete the partial file and the final return
        // can report the path.
        File bkpath = null;
        try {
            // 获取目标文件路径
            if (flag == 0) {
                // flag 0 takes its target path from FileUtil and creates the missing parent
                // directories.
                bkpath = FileUtil.saveIcon(filename);
                File mfile = bkpath.getParentFile();
                if (!mfile.exists()) {
                    mfile.mkdirs();
                }
            } else {
                bkpath = new File(FileDir, filename);
            }
            // An existing file is returned without comparing its content, so a changed asset is
            // not copied again until the file is removed.
            if (!bkpath.exists()) {
                bkpath.createNewFile();
            } else {
                return bkpath;
            }
            try (InputStream is = assetsManager.open(path);// assets文件下的文件
                 FileOutputStream fos = new FileOutputStream(bkpath)) {
                // Copies in 4 KB chunks until read returns -1. Try-with-resources closes both
                // streams even when a write fails.
                byte[] buffer = new byte[1024 * 4];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            bkpath.delete();	// 拷贝失败，删除空的或不完整的文件，下次重新拷贝
            // Only a failure at the FileUtil location retries, once, using flag 1 under the files
            // directory. A failure there returns the File for the deleted path.
            if (flag == 0) {
                bkpath = copyResurces(path, filename, 1);
            }
        }
        return bkpath;
    }

}
