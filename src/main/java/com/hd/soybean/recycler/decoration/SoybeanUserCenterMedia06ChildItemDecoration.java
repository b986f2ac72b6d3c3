package com.hd.soybean.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevio.android.lib.utils.DisplayUtils;

/**
 * Makes three children look like one strip with rounded outer ends. It leaves small gaps between
 * them and paints white wedges over the outer corners of the first and third column.
 */
public class SoybeanUserCenterMedia06ChildItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private int cornerRadius;

    private int outerGap;

    private int innerGap;

    private int edgeGap;

    public SoybeanUserCenterMedia06ChildItemDecoration(Context context) {
        cornerRadius = DisplayUtils.dipToPixels(context, 12);
        outerGap = DisplayUtils.dipToPixels(context, 3);
        innerGap = DisplayUtils.dipToPixels(context, 2);
        edgeGap = DisplayUtils.dipToPixels(context, 1);
    }

    /**
     * Only adapter positions 0 to 2 get gaps. Others, including -1, keep the empty rect. In
     * dipToPixels values the gaps are 1 at the left edge, 3 + 2 = 5 between each pair of columns,
     * and 1 at the right edge.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (0 == position) {
            outRect.set(edgeGap, 0, outerGap, 0);
        }
        if (1 == position) {
            outRect.set(innerGap, 0, innerGap, 0);
        }
        if (2 == position) {
            outRect.set(outerGap, 0, edgeGap, 0);
        }
    }

    /**
     * Drawn after the children, so the wedges cover their corners. Only a white background behind
     * the strip makes this look like rounding.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = Math.min(3, parent.getChildCount());
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Round the outer corners of the first and the third column
            int position = parent.getChildAdapterPosition(child) % 3;
            // A child with no adapter position gives -1 % 3 == -1 and keeps square corners.
            if (0 == position) {
                drawTopLeftCorner(child, c);
                drawBottomLeftCorner(child, c);
            }
            if (2 == position) {
                drawTopRightCorner(child, c);
                drawBottomRightCorner(child, c);
            }
        }
    }

    /**
     * One lazily built white paint is shared by all four corner shapes.
     */
    private Paint getPaint() {
        if (null == paint) {
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
        }

        return paint;
    }

    /**
     * addArc starts its own contour. With the line to the corner and the closing edge, it encloses
     * the area between the child's corner and a quarter circle of radius cornerRadius.
     */
    private void drawTopLeftCorner(View child, Canvas c) {
        int top = child.getTop();
        int left = child.getLeft();
        Path topLeftCornerPath = new Path();
        topLeftCornerPath.moveTo(left, top + cornerRadius);
        // Angles run clockwise from the positive x axis, so 180 to 270 goes from the circle's left
        // side to its top.
        topLeftCornerPath.addArc(new RectF(left, top, left + cornerRadius * 2, top + cornerRadius * 2), 180, 90);
        topLeftCornerPath.lineTo(left, top);
        topLeftCornerPath.close();
        c.drawPath(topLeftCornerPath, getPaint());
    }

    private void drawTopRightCorner(View child, Canvas c) {
        int top = child.getTop();
        int right = child.getRight();
        Path topRightCornerPath = new Path();
        topRightCornerPath.moveTo(right - cornerRadius, top);
        topRightCornerPath.addArc(new RectF(right - cornerRadius * 2, top, right, top + cornerRadius * 2), 270, 90);
        topRightCornerPath.lineTo(right, top);
        topRightCornerPath.close();
        c.drawPath(topRightCornerPath, getPaint());
    }

    private void drawBottomLeftCorner(View child, Canvas c) {
        int left = child.getLeft();
        int bottom = child.getBottom();
        Path bottomLeftCornerPath = new Path();
        bottomLeftCornerPath.moveTo(left + cornerRadius, bottom);
        bottomLeftCornerPath.addArc(new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom), 90, 90);
        bottomLeftCornerPath.lineTo(left, bottom);
        bottomLeftCornerPath.close();
        c.drawPath(bottomLeftCornerPath, getPaint());
    }

    private void drawBottomRightCorner(View child, Canvas c) {
        int right = child.getRight();
        int bottom = child.getBottom();
        Path bottomRightCornerPath = new Path();
        bottomRightCornerPath.moveTo(right, bottom - cornerRadius);
        bottomRightCornerPath.addArc(new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom), 0, 90);
        bottomRightCornerPath.lineTo(right, bottom);
        bottomRightCornerPath.close();
        c.drawPath(bottomRightCornerPath, getPaint());
    }
}
