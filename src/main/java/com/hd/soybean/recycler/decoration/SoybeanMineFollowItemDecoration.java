/*
 * Puts a thin divider under each item of a vertical list except the last. getItemOffsets and
 * onDraw both take the height from getDividerHeight, so the reserved space and the painted strip
 * match. The divider is a LayerDrawable built once: a white base with a grey layer on top that
 * starts 68 dp in from the left and ends at the right edge. It is given new bounds for each child
 * before drawing.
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

public class SoybeanMineFollowItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Drawable dividerDrawable;

    public SoybeanMineFollowItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the count is 0, and no position then gets a divider.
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
            // NO_POSITION (-1) for a view being removed falls outside the check in
            // getDividerHeight and gets height 0.
            int position = parent.getChildAdapterPosition(childView);

            int startBound = childView.getBottom();
            int leftBound = childView.getLeft();
            int rightBound = childView.getRight();
            int height = getDividerHeight(context, position, itemCount);
            int bottomBound = childView.getBottom() + height;

            // One drawable serves all children, so its bounds are reset before each draw.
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
        // With itemCount 2, position 0 gets the pxToPixels(1) height and position 1, the last,
        // gets 0.
        if (position >= 0 && itemCount - 1 > position)      return DisplayUtils.pxToPixels(context, 1.0F);
        else                                                return 0;
    }

    /**
     * Built on the first call and returned from the field on every call after that.
     */
    private Drawable getDividerDrawable() {
        if (dividerDrawable == null) {
            ShapeDrawable bottomDrawable = new ShapeDrawable(new RectShape());
            bottomDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            bottomDrawable.getPaint().setAntiAlias(true);
            bottomDrawable.getPaint().setDither(true);

            int dpLeft = DisplayUtils.dipToPixels(context, 68.0F);
            // Converting 0 dp gives a right inset that lets the grey layer reach the right edge.
            int dpRight = DisplayUtils.dipToPixels(context, 0.0F);
            InsetDrawable insetDrawable = new InsetDrawable(bottomDrawable, dpLeft, 0, dpRight, 0);

            ShapeDrawable topDrawable = new ShapeDrawable(new RectShape());
            topDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            topDrawable.getPaint().setAntiAlias(true);
            topDrawable.getPaint().setDither(true);

            // White is the first layer and is painted first, so the inset grey covers it except
            // for the left 68 dp.
            dividerDrawable = new LayerDrawable(new Drawable[] {topDrawable, insetDrawable});
        }
        return dividerDrawable;
    }


}
