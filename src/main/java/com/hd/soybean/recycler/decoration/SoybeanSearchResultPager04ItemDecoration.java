/*
 * Reserves a thin strip below every list item except the last and paints it as a white band with a
 * light grey line inset 70 from the left. The height comes from getDividerHeight in both
 * getItemOffsets and onDraw, so the space and the painting follow one rule. The layered drawable
 * is created on first use and re-bounded for each child.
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

public class SoybeanSearchResultPager04ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held for converting the divider height and the left inset when they are first needed.
     */
    private Context context;

    private Drawable dividerDrawable;

    public SoybeanSearchResultPager04ItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the count is 0, so only a child reporting -1 gets no divider height.
        int adapterCount = null != adapter ? adapter.getItemCount() : 0;

        outRect.set(0, 0, 0, getDividerHeight(context, position, adapterCount));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterCount = null != adapter ? adapter.getItemCount() : 0;
        int childCount = parent.getChildCount();
        // Bounds go onto the shared drawable immediately before each draw, since all children use
        // the same instance.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // The painted strip begins at the child's bottom and fills the offset reserved under
            // it.
            int top = child.getBottom();
            int left = child.getLeft();
            int right = child.getRight();
            int bottom = child.getBottom() + getDividerHeight(context, position, adapterCount);

            getDividerDrawable().setBounds(left, top, right, bottom);
            getDividerDrawable().draw(c);
        }
    }

    /**
     * Only the last index gets 0. With 4 items, positions 0 to 2, and a child at -1, receive the
     * DisplayUtils.pxToPixels(context, 1) height; position 3 does not.
     */
    private int getDividerHeight(Context context, int position, int adapterCount) {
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

            // The grey line starts 70 in from the left (value given to DisplayUtils.dipToPixels)
            // and reaches the right edge. The white layer fills the gap on the left.
            int leftInset = DisplayUtils.dipToPixels(context, 70);
            InsetDrawable inSetDividerDrawable = new InsetDrawable(dividerShapeDrawable, leftInset, 0, 0, 0);

            ShapeDrawable bgShapeDrawable = new ShapeDrawable(new RectShape());
            bgShapeDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            bgShapeDrawable.getPaint().setAntiAlias(true);
            bgShapeDrawable.getPaint().setDither(true);

            // The white rectangle is listed first, so it is drawn before and beneath the inset
            // grey line.
            dividerDrawable = new LayerDrawable(new Drawable[]{bgShapeDrawable, inSetDividerDrawable});
        }
        return dividerDrawable;
    }
}
