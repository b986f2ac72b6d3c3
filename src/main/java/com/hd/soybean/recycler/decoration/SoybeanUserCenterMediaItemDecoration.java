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

/**
 * Thin divider under every item except the last: a white layer across the full width, with a grey
 * line inset 12dp on both sides.
 */
public class SoybeanUserCenterMediaItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Drawable dividerDrawable;

    public SoybeanUserCenterMediaItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1) fails the position >= 0 test, so such a view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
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
            int position = parent.getChildAdapterPosition(childView);

            int startBound = childView.getBottom();
            int leftBound = childView.getLeft();
            int rightBound = childView.getRight();
            // Matches the gap from getItemOffsets. For the last item it is 0, so the bounds are
            // empty.
            int height = getDividerHeight(context, position, itemCount);
            int bottomBound = childView.getBottom() + height;

            // One drawable serves all children, so setBounds must stay right before draw.
            getDividerDrawable().setBounds(leftBound, startBound, rightBound, bottomBound);
            getDividerDrawable().draw(c);
        }
    }

    /**
     * Height of the divider below an item.
     * @param context context
     * @param position adapter position
     * @param itemCount item count
     * @return px
     */
    private int getDividerHeight(Context context, int position, int itemCount) {
        // For example, itemCount 4 gives dividers under positions 0, 1 and 2. An empty adapter
        // gives none.
        if (position >= 0 && itemCount - 1 > position)      return DisplayUtils.pxToPixels(context, 1.0F);
        else                                                return 0;
    }


    /**
     * The divider drawable, built once.
     * @return Drawable
     */
    private Drawable getDividerDrawable() {
        if (dividerDrawable == null) {
            ShapeDrawable bottomDrawable = new ShapeDrawable(new RectShape());
            bottomDrawable.getPaint().setColor(Color.parseColor("#FFF3F3F3"));
            bottomDrawable.getPaint().setAntiAlias(true);
            bottomDrawable.getPaint().setDither(true);

            int dpValue = DisplayUtils.dipToPixels(context, 12.0F);
            InsetDrawable insetDrawable = new InsetDrawable(bottomDrawable, dpValue, 0, dpValue, 0);

            ShapeDrawable topDrawable = new ShapeDrawable(new RectShape());
            topDrawable.getPaint().setColor(Color.parseColor("#FFFFFFFF"));
            topDrawable.getPaint().setAntiAlias(true);
            topDrawable.getPaint().setDither(true);

            // Array order is paint order: white below, the inset grey above.
            dividerDrawable = new LayerDrawable(new Drawable[] {topDrawable, insetDrawable});
        }
        return dividerDrawable;
    }


}
