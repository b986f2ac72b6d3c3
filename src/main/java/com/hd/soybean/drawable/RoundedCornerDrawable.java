/*
 * Paints the four corners of its bounds in white, leaving each corner's quarter-circle edge and
 * the whole middle undrawn, so the content below shows with rounded corners. draw() builds a fresh
 * Path per corner on every call and shares one lazily made paint.
 */
package com.hd.soybean.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 圆角图片
 */

public class RoundedCornerDrawable extends Drawable {

    private Paint paint;
    /**
     * One radius serves all four corners; it is in the canvas's units and is not clamped to the
     * bounds.
     */
    private float radius;

    public RoundedCornerDrawable(float r){
        radius = r;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        drawTopLeftCorner(bounds, canvas);
        drawTopRightCorner(bounds, canvas);
        drawBottomLeftCorner(bounds, canvas);
        drawBottomRightCorner(bounds, canvas);
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Opaque white corners over a transparent middle.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Created on the first draw and reused afterwards.
     */
    private Paint getPaint(){
        if (paint == null){
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
        }
        return paint;
    }

    private void drawTopLeftCorner(Rect rect,Canvas canvas){
        int top = rect.top;
        int left = rect.left;
        Path path = new Path();
        path.moveTo(left, top + radius);
        // With bounds 0,0,100,100 and radius 10, the arc on oval 0..20 runs from (0,10) to (10,0);
        // the line to (0,0) and close then fence off the corner.
        path.addArc(new RectF(left, top, left + radius * 2, top + radius * 2), 180, 90);
        path.lineTo(left, top);
        path.close();
        canvas.drawPath(path ,getPaint());
    }

    private void drawTopRightCorner(Rect rect,Canvas canvas){
        int top = rect.top;
        int right = rect.right;
        Path path = new Path();
        path.moveTo(right - radius, top);
        // Starting at 270 degrees, the arc runs from (right - radius, top) to (right, top +
        // radius) before the line closes on the top-right point.
        path.addArc(new RectF(right - radius * 2, top, right, top + radius * 2), 270, 90);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path ,getPaint());
    }

    private void drawBottomLeftCorner(Rect rect,Canvas canvas){
        int left = rect.left;
        int bottom = rect.bottom;
        Path path = new Path();
        path.moveTo(left + radius, bottom);
        // The sweep from 90 to 180 degrees runs from (left + radius, bottom) to (left, bottom -
        // radius).
        path.addArc(new RectF(left, bottom - radius * 2, left + radius * 2, bottom), 90, 90);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path ,getPaint());
    }

    private void drawBottomRightCorner(Rect rect,Canvas canvas){
        int right = rect.right;
        int bottom = rect.bottom;
        Path path = new Path();
        path.moveTo(right, bottom - radius);
        // The sweep from 0 to 90 degrees runs from (right, bottom - radius) to (right - radius,
        // bottom).
        path.addArc(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0, 90);
        path.lineTo(right, bottom);
        path.close();
        canvas.drawPath(path ,getPaint());
    }
}
