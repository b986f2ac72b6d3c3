/*
 * Reserves a thin strip below every list item except the last and fills it with a light grey
 * rectangle drawn over a white one. Because both insets are 0, the grey covers the full strip
 * width. getItemOffsets and onDraw share getDividerHeight, so the reserved space and the painted
 * strip follow one rule. The layered drawable is created on first use and reused for every child.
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

public class SoybeanReportItemItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held for converting the divider height and insets at layout and draw time.
     */
    private Context context;

    private Drawable dividerDrawable;

    public SoybeanReportItemItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A missing adapter counts as 0 items, so no position gets a divider height.
        int adapterCount = null != adapter ? adapter.getItemCount() : 0;

        outRect.set(0, 0, 0, getDividerHeight(context, position, adapterCount));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterCount = null != adapter ? adapter.getItemCount() : 0;
        int childCount = parent.getChildCount();
        // The single cached drawable is re-bounded for each child just before it draws, since one
        // instance is shared.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // The strip occupies exactly the bottom offset that getItemOffsets added under the
            // child.
            int top = child.getBottom();
            int left = child.getLeft();
            int right = child.getRight();
            int bottom = child.getBottom() + getDividerHeight(context, position, adapterCount);

            getDividerDrawable().setBounds(left, top, right, bottom);
            getDividerDrawable().draw(c);
        }
    }

    /**
     * A child gets the DisplayUtils.pxToPixels(context, 1) height only when its position is at
     * least 0 and below the last index. With 3 items, positions 0 and 1 qualify, while 2 and -1
     * get 0.
     */
    private int getDividerHeight(Context context, int position, int adapterCount) {
        if (position >= 0 && adapterCount - 1 > position) {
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

            // Both insets are 0, so the grey layer spans the full width and hides the white layer
            // beneath it.
            int leftInset = DisplayUtils.dipToPixels(context, 0);
            int rightInset = DisplayUtils.dipToPixels(context, 0);
            InsetDrawable inSetDividerDrawable = new InsetDrawable(dividerShapeDrawable, leftInset, 0, rightInset, 0);

            ShapeDrawable bgShapeDrawable = new ShapeDrawable(new RectShape());
            bgShapeDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            bgShapeDrawable.getPaint().setAntiAlias(true);
            bgShapeDrawable.getPaint().setDither(true);

            // The white layer comes first in the array and is drawn under the grey layer.
            dividerDrawable = new LayerDrawable(new Drawable[]{bgShapeDrawable, inSetDividerDrawable});
        }
        return dividerDrawable;
    }
}
