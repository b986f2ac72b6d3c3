/*
 * Puts bands under the rows of a vertical list. getItemOffsets reserves space below each view and
 * onDraw paints into that same strip, and both take the height from getDividerHeight so the space
 * and the drawing stay the same size. The first item gets a tall plain grey band. Later items get
 * a band that is white for its first 70 dp and grey after that. Both drawables are built once on
 * first use, kept in fields, and given new bounds for each child before it is drawn.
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

public class SoybeanMainFollowItemDecoration extends RecyclerView.ItemDecoration {

    private Context                 context;
    private Drawable                otherItemDrawable;
    private Drawable                firstItemDrawable;

    public SoybeanMainFollowItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the count is 0, and then only position 0 can still get a band.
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
            // A view that is being removed reports RecyclerView.NO_POSITION (-1); getDividerHeight
            // returns 0 for it, so its band has no height.
            int position = parent.getChildAdapterPosition(childView);

            int startBound = childView.getBottom();
            int leftBound = childView.getLeft();
            int rightBound = childView.getRight();
            int height = getDividerHeight(context, position, itemCount);
            int bottomBound = childView.getBottom() + height;

            // Only adapter position 0 uses the plain drawable; every other position, including -1,
            // uses the layered one.
            if (position == 0) {
                getFirstItemDrawable().setBounds(leftBound, startBound, rightBound, bottomBound);
                getFirstItemDrawable().draw(c);
            } else {
                getOtherItemDrawable().setBounds(leftBound, startBound, rightBound, bottomBound);
                getOtherItemDrawable().draw(c);
            }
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
        // Worked case with itemCount 5: position 0 gets 8 dp, position 1 gets 0, positions 2 and 3
        // get the pxToPixels(1) height, and the last position (4) gets 0.
        if      (position == 0) return DisplayUtils.dipToPixels(context, 8.0F);
        else if (2 <= position && itemCount - 1 > position) {
            return DisplayUtils.pxToPixels(context, 1.0F);
        } else return 0;
    }

    /**
     * 获取第一个子项的分割线
     * @return Drawable
     */
    private Drawable getFirstItemDrawable() {
        // One instance serves every child, which is why onDraw sets the bounds before each draw.
        if (firstItemDrawable == null) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            shapeDrawable.getPaint().setAntiAlias(true);
            shapeDrawable.getPaint().setDither(true);
            firstItemDrawable = shapeDrawable;
        }
        return firstItemDrawable;
    }

    /**
     * 获取其余子项的分割线
     * @return Drawable
     */
    private Drawable getOtherItemDrawable() {
        if (otherItemDrawable == null) {
            ShapeDrawable bottomDrawable = new ShapeDrawable(new RectShape());
            bottomDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            bottomDrawable.getPaint().setAntiAlias(true);
            bottomDrawable.getPaint().setDither(true);

            // The grey layer starts 70 dp in from the left, so the white layer beneath shows in
            // that first stretch.
            int dpValue = DisplayUtils.dipToPixels(context, 70.0F);
            InsetDrawable insetDrawable = new InsetDrawable(bottomDrawable, dpValue, 0, 0, 0);

            ShapeDrawable topDrawable = new ShapeDrawable(new RectShape());
            topDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            topDrawable.getPaint().setAntiAlias(true);
            topDrawable.getPaint().setDither(true);

            // Layers are painted in array order, so white fills the full bounds first and the
            // inset grey goes over it.
            otherItemDrawable = new LayerDrawable(new Drawable[] {topDrawable, insetDrawable});
        }
        return otherItemDrawable;
    }

}
