/*
 * Wraps a TextureView and, once its SurfaceTexture exists, sets that texture's buffer size to the
 * chosen preview size before returning the same view.
 */
package com.pridezo.tonguediagnosis.camera;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.TextureView;

public class CameraTextureViewPreview {
    private TextureView mTextureView;

    private int mWidth;

    private int mHeight;

    public CameraTextureViewPreview(TextureView textureView) {
        this.mTextureView = textureView;
        // These are read at construction, so they are 0 if the view has not been laid out yet.
        this.mWidth = textureView.getWidth();
        this.mHeight = textureView.getHeight();
    }

    public TextureView initTextureViewPreview(Size mPreviewSize) {
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        // getSurfaceTexture returns a texture only after the view's surface is available, so
        // callers must wait for that point.
        assert surfaceTexture != null;
        surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

        return mTextureView;
    }
}
