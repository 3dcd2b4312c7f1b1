/*
 * Draws a fixed red half-oval outline on a transparent SurfaceView stacked above other content, as
 * a guide for where to place the tongue. The constructor keeps the view and its holder.
 * initSurfaceViewPreview registers a callback, and that callback does the single drawing pass when
 * the surface is created.
 */
package com.pridezo.tonguediagnosis.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceViewPreview {
    private SurfaceView mSurfaceView;

    private SurfaceHolder mSurfaceHolder;

    public CameraSurfaceViewPreview(SurfaceView surfaceView) {
        this.mSurfaceView = surfaceView;
        this.mSurfaceHolder = surfaceView.getHolder();
    }

    public void initSurfaceViewPreview() {
        mSurfaceView.setZOrderOnTop(true);// 设置surfaceview提供给用户的窗口在surface的上层（并不是置顶）
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);// 设置surface为透明

        // The callback only fires for lifecycle events after it is added, so this must be called
        // before the surface is created or nothing is drawn.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Paint mPaint = new Paint();
                mPaint.setColor(Color.RED);
                mPaint.setAntiAlias(true);// 设置画笔的锯齿效果;true是去除
                mPaint.setStyle(Paint.Style.STROKE);//设置空心
                mPaint.setStrokeWidth(5);//设置画笔的粗细，单位为px

                Canvas canvas = holder.lockCanvas();// 先锁定当前surfaceView的画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 设置画布背景为透明

                int width = mSurfaceView.getWidth();
                int height = mSurfaceView.getHeight();

                // 在底部上方绘制半圆形的舌头定位框
                RectF rectF = new RectF(200, height-500-550, width - 200, height-500);
                // For a 1080x1920 view the oval spans x 200..880 and y 870..1420, so it is 550px
                // tall and its bottom sits 500px above the view's bottom. Sweeping 0 to 180
                // degrees clockwise from the right edge draws only its lower half, which gives a
                // bowl shape.
                canvas.drawArc(rectF, 0, 180, false, mPaint);
                holder.unlockCanvasAndPost(canvas);// 解锁画布，提交画好的图像
            }

            // Size changes and destruction are ignored, so the outline drawn at creation is not
            // recomputed for a new width or height.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }
}
