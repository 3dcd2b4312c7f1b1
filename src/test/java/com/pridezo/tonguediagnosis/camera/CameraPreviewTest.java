/*
 * Tests the two camera preview wrappers with no camera. The SurfaceView test lets the wrapper
 * register its holder callbacks, replays surfaceCreated with a holder whose lockCanvas hands out a
 * bitmap-backed Canvas, then samples pixels of the drawn tongue outline. The TextureView test
 * gives the view a SurfaceTexture subclass that records setDefaultBufferSize and checks the
 * preview size reaches it.
 */
package com.pridezo.tonguediagnosis.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewTest {

    @Test
    public void surfaceCreatedDrawsTongueFrame() {
        SurfaceView surfaceView = new SurfaceView(RuntimeEnvironment.getApplication());
        // Gives the view the same 1080×1920 size as the bitmap used as its surface.
        surfaceView.layout(0, 0, 1080, 1920);
        new CameraSurfaceViewPreview(surfaceView).initSurfaceViewPreview();

        // the device's surface: a holder whose canvas is a bitmap, stale content left on it
        Bitmap surface = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Blue marks old content: a pixel read back as TRANSPARENT proves the drawing cleared the
        // surface first.
        surface.eraseColor(Color.BLUE);
        // Subclassing the fake holder changes only lockCanvas; other holder calls keep the fake's
        // behaviour.
        SurfaceHolder deviceHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }
        };
        // Calls surfaceCreated on every callback the wrapper added to the view's holder, as the
        // device would when its surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(deviceHolder);
        }

        // the half-circle's lowest point sits 500 px above the bottom; the oval's top half is not drawn
        assertEquals(Color.RED, surface.getPixel(540, 1420));
        // A point inside the outline but above its curve must be cleared and left unfilled.
        assertEquals(Color.TRANSPARENT, surface.getPixel(540, 1200));
        // Lies in the oval's upper half, which is not drawn; transparent rather than blue shows
        // the clear reached there too.
        assertEquals(Color.TRANSPARENT, surface.getPixel(540, 870));
    }

    @Test
    public void previewSizeBecomesBufferSize() {
        TextureView textureView = new TextureView(RuntimeEnvironment.getApplication());
        // An array lets the anonymous subclass write back, since captured locals must be
        // effectively final.
        int[] bufferSize = new int[2];
        // the device's SurfaceTexture
        textureView.setSurfaceTexture(new SurfaceTexture(0) {
            @Override
            public void setDefaultBufferSize(int width, int height) {
                bufferSize[0] = width;
                bufferSize[1] = height;
            }
        });

        // assertSame demands the wrapper return the very view it was given, and the 1280×720 size
        // must arrive unchanged as width then height.
        assertSame(textureView, new CameraTextureViewPreview(textureView).initTextureViewPreview(new Size(1280, 720)));
        assertEquals(1280, bufferSize[0]);
        assertEquals(720, bufferSize[1]);
    }
}
