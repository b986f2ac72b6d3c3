/*
 * Puts a thin divider under each item of a vertical list except the last. getItemOffsets reserves
 * the height from getDividerHeight under every view, and onDraw fills that strip for each attached
 * child. The divider is a LayerDrawable built on first use: a white layer across the item's width,
 * with a grey layer on top that starts 68 dp in from the left and reaches the right edge. The same
 * instance is re-bounded for each child before drawing.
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

public class SoybeanMineFansItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Drawable dividerDrawable;

    public SoybeanMineFansItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the count is 0, so getDividerHeight returns 0 for every view.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;

        outRect.set(0, 0, 0, getDividerHeight(context, position, itemCount));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;

        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = parent.getChildAt(index);
            // A view being removed reports -1, which gets a zero-height strip.
            int position = parent.getChildAdapterPosition(childView);

            int startBound = childView.getBottom();
            int leftBound = childView.getLeft();
            int rightBound = childView.getRight();
            int height = getDividerHeight(context, position, itemCount);
            int bottomBound = childView.getBottom() + height;

            // Bounds are set per child because the drawable is shared; a zero-height strip draws
            // nothing visible.
            getDividerDrawable().setBounds(leftBound, startBound, rightBound, bottomBound);
            getDividerDrawable().draw(c);
        }
    }

    /**
     * 获取分割线的高度
     * @param context 上下文
     * @param position 子项位置
     * @param itemCount 子项数量
     * @return px
     */
    private int getDividerHeight(Context context, int position, int itemCount) {
        // With itemCount 4, positions 0 to 2 get the pxToPixels(1) height and position 3 gets 0.
        if (position >= 0 && itemCount - 1 > position)      return DisplayUtils.pxToPixels(context, 1.0F);
        else                                                return 0;
    }


    /**
     * 获取分割线
     * @return Drawable
     */
    private Drawable getDividerDrawable() {
        if (dividerDrawable == null) {
            ShapeDrawable bottomDrawable = new ShapeDrawable(new RectShape());
            bottomDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            bottomDrawable.getPaint().setAntiAlias(true);
            bottomDrawable.getPaint().setDither(true);

            int dpLeft = DisplayUtils.dipToPixels(context, 68.0F);
            // The right inset is the converted value of 0 dp, so the grey layer runs to the right
            // edge.
            int dpRight = DisplayUtils.dipToPixels(context, 0.0F);
            InsetDrawable insetDrawable = new InsetDrawable(bottomDrawable, dpLeft, 0, dpRight, 0);

            ShapeDrawable topDrawable = new ShapeDrawable(new RectShape());
            topDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            topDrawable.getPaint().setAntiAlias(true);
            topDrawable.getPaint().setDither(true);

            // Layers are painted in array order: white across the whole strip first, then the
            // inset grey over it.
            dividerDrawable = new LayerDrawable(new Drawable[] {topDrawable, insetDrawable});
        }
        return dividerDrawable;
    }


}
