/*
 * Spaces out adapter positions 0, 1 and 2 with side offsets. It then paints white corner pieces
 * over the first few visible children, after the children themselves are drawn. The radius and the
 * three gap sizes are converted from dp once in the constructor. One lazily created Paint is
 * shared by all four corner methods. Each corner method fills a closed path between a quarter arc
 * and the view's square corner, which covers that corner of the child in white.
 */
package com.hd.soybean.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevio.android.lib.utils.DisplayUtils;

/**
 * 三列子项的间距，并在首列和末列外侧绘制白色圆角
 */
public class SoybeanMainMedia06ChildItemDecoration
                                            extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int   cornerRadius;
    private int   gapLarge;
    private int   gapMedium;
    private int   gapSmall;

    public SoybeanMainMedia06ChildItemDecoration(Context context) {
        cornerRadius = DisplayUtils.dipToPixels(context, 12.0F);
        gapLarge = DisplayUtils.dipToPixels(context, 3.0F);
        gapMedium = DisplayUtils.dipToPixels(context, 2.0F);
        gapSmall = DisplayUtils.dipToPixels(context, 1.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Worked case: item 0 gets 1 dp left and 3 dp right, item 1 gets 2 dp on each side, item 2
        // gets 3 dp left and 1 dp right. That makes 5 dp between neighbours and 1 dp at the outer
        // edges. Any other position, including -1, gets no offset here.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            outRect.set(gapSmall, 0, gapLarge, 0);
        }
        if (1 == itemPosition) {
            outRect.set(gapMedium, 0, gapMedium, 0);
        }
        if (2 == itemPosition) {
            outRect.set(gapLarge, 0, gapSmall, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only the first three attached children are checked, so children after them never get
        // corners.
        int end = Math.min(childCount, 3);
        for (int index = 0; index < end; index++) {
            View childView = parent.getChildAt(index);
            int itemPosition = parent.getChildAdapterPosition(childView);
            // The remainder picks the column: 0 gets the left corners, 2 the right corners and 1
            // none. A position of -1 gives -1, so nothing is drawn for it.
            int position = itemPosition % 3;
            if (0 == position) {
                drawTopLeftCorner(childView, c);
                drawBottomLeftCorner(childView, c);
            }
            if (2 == position) {
                drawTopRightCorner(childView, c);
                drawBottomRightCorner(childView, c);
            }
        }
    }

    /**
     * 获取绘图的操作类
     * @return paint
     */
    private Paint getPaint() {
        // A new Paint fills by default, so drawPath covers the whole corner region in white.
        if (paint == null) {
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFFFF);
        }
        return paint;
    }

    private void drawTopLeftCorner(View view, Canvas canvas) {
        int top = view.getTop();
        int left = view.getLeft();

        Path path = new Path();
        path.moveTo(left, top + cornerRadius);// 此点为多边形的起点
        // addArc starts its own contour. The arc from 180° to 270° runs from (left, top + r) to
        // (left + r, top), lineTo reaches the square corner, and close returns to the arc start,
        // enclosing only the area outside the curve.
        path.addArc(new RectF(left, top, left + cornerRadius * 2, top + cornerRadius * 2), 180f, 90f);
        path.lineTo(left, top);
        path.close();
        canvas.drawPath(path, getPaint());
    }

    private void drawTopRightCorner(View view, Canvas canvas) {
        int top = view.getTop();
        int right = view.getRight();

        Path path = new Path();
        path.moveTo(right - cornerRadius, top);
        // The arc from 270° to 360° runs from (right - r, top) to (right, top + r), then the path
        // goes to the corner (right, top).
        path.addArc(new RectF(right - cornerRadius * 2, top, right, top + cornerRadius * 2), 270f, 90f);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path, getPaint());
    }

    private void drawBottomRightCorner(View view, Canvas canvas) {
        int right = view.getRight();
        int bottom = view.getBottom();

        Path path = new Path();
        path.moveTo(right, bottom - cornerRadius);
        // The arc from 0° to 90° runs from (right, bottom - r) to (right - r, bottom) before the
        // path goes to the corner (right, bottom).
        path.addArc(new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom), 0f, 90f);
        path.lineTo(right, bottom);
        path.close();
        canvas.drawPath(path, getPaint());
    }

    private void drawBottomLeftCorner(View view, Canvas canvas) {
        int left = view.getLeft();
        int bottom = view.getBottom();

        Path path = new Path();
        path.moveTo(left + cornerRadius, bottom);
        // The arc from 90° to 180° runs from (left + r, bottom) to (left, bottom - r), then the
        // line and close shut the shape on the corner (left, bottom).
        path.addArc(new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom), 90f, 90f);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, getPaint());
    }


}
