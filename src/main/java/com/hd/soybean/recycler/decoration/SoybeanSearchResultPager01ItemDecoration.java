/*
 * Adds a thin strip under each list item except the last, and except adapter position 0 when its
 * view type is 100. The strip under position 0 is painted as a plain full-width light grey
 * rectangle. Under any other position, the strip is a white band with a grey line inset 12 on each
 * side. getItemOffsets and onDraw pass the same position, view type and count into
 * getDividerHeight, so reserved space and painted strip agree. Both drawables are created on first
 * use and shared across children.
 */
package com.hd.soybean.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanSearchResultPager01ItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    /**
     * White band with the inset grey line, used under every position other than 0.
     */
    private Drawable dividerDrawable;

    /**
     * Plain grey rectangle with no white layer or insets, used only for the strip below position
     * 0.
     */
    private Drawable firstItemDrawable;

    public SoybeanSearchResultPager01ItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterCount = 0;
        // -1 stands in when there is no adapter; it never equals 100, so the first-item rule
        // cannot apply then.
        int type = -1;
        if (null != adapter) {
            adapterCount = adapter.getItemCount();
            type = adapter.getItemViewType(position);
        }

        outRect.set(0, 0, 0, getDividerHeight(context, parent, position, type, adapterCount));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterCount = null != adapter ? adapter.getItemCount() : 0;
        int childCount = parent.getChildCount();
        // Declared outside the loop. Without an adapter it stays -1 for every child.
        int type = -1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (null != adapter) {
                type = adapter.getItemViewType(position);
            }

            // The strip spans from the child's bottom edge down by the same height reserved in
            // getItemOffsets.
            int top = child.getBottom();
            int left = child.getLeft();
            int right = child.getRight();
            int bottom = child.getBottom() + getDividerHeight(context, parent, position, type, adapterCount);

            // Position 0 gets the grey fill instead of the inset divider. When its type is 100,
            // the height is 0 and nothing visible is drawn.
            if (0 == position) {
                getFirstItemDrawable().setBounds(left, top, right, bottom);
                getFirstItemDrawable().draw(c);
            } else {
                getDividerDrawable().setBounds(left, top, right, bottom);
                getDividerDrawable().draw(c);
            }
        }
    }

    /**
     * With 3 items: position 0 of type 100 gets 0, while position 0 of another type and position 1
     * both get the DisplayUtils.pxToPixels(context, 1) height. Position 2, the last, gets 0. A
     * child at -1 gets the height unless the count is 0.
     */
    private int getDividerHeight(Context context, RecyclerView parent, int position, int type, int adapterCount) {
        if (0 == position && 100 == type) {
            return 0;
        }
        if (adapterCount - 1 != position) {
            return DisplayUtils.pxToPixels(context, 1);
        }
        return 0;
    }

    private Drawable getDividerDrawable() {
        if (null == dividerDrawable) {
            ShapeDrawable dividerShapeDrawable = new ShapeDrawable(new RectShape());
            dividerShapeDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            dividerShapeDrawable.getPaint().setAntiAlias(true);
            dividerShapeDrawable.getPaint().setDither(true);

            // Both sides are inset by 12 (values given to DisplayUtils.dipToPixels), so the white
            // layer shows at each end of the grey line.
            int leftInset = DisplayUtils.dipToPixels(context, 12);
            int rightInset = DisplayUtils.dipToPixels(context, 12);
            InsetDrawable inSetDividerDrawable = new InsetDrawable(dividerShapeDrawable, leftInset, 0, rightInset, 0);

            ShapeDrawable bgShapeDrawable = new ShapeDrawable(new RectShape());
            bgShapeDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            bgShapeDrawable.getPaint().setAntiAlias(true);
            bgShapeDrawable.getPaint().setDither(true);

            // The white layer is first in the array and is painted beneath the inset grey line.
            dividerDrawable = new LayerDrawable(new Drawable[]{bgShapeDrawable, inSetDividerDrawable});
        }
        return dividerDrawable;
    }

    /**
     * Cached like the divider; its bounds are reset before each draw because onDraw reuses one
     * instance.
     */
    private Drawable getFirstItemDrawable() {
        if (null == firstItemDrawable) {
            ShapeDrawable firstItemShapeDrawable = new ShapeDrawable(new RectShape());
            firstItemShapeDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            firstItemShapeDrawable.getPaint().setAntiAlias(true);
            firstItemShapeDrawable.getPaint().setDither(true);

            this.firstItemDrawable = firstItemShapeDrawable;
        }
        return firstItemDrawable;
    }
}
