/*
 * Flows child views left to right into rows and wraps to a new row when the next child would pass
 * the inner width, with separate horizontal and vertical spacing between children. onMeasure
 * limits each child to about half a row and adds up the heights of no more than four rows.
 * onLayout places the children with the same wrap test. The children come from a TagsAdapter:
 * setting one registers this layout's single observer, and each notifyDataSetChanged on that
 * adapter removes all children and rebuilds them from getView. Changing either spacing calls
 * requestLayout, so both passes rerun with the new value.
 */
package com.hd.soybean.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class SoybeanTagsLayout extends ViewGroup {
    public SoybeanTagsLayout(Context context) {
        super(context);
        init();
    }

    public SoybeanTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoybeanTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Wraps the incoming params in MarginLayoutParams, but onMeasure and onLayout never read
     * margins, so any margins a child carries do not move it.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Converted from dp when the object is built; field initializers run after the ViewGroup
     * constructor, so getResources is already usable here.
     */
    private final int defaultSpacingH = dpToPx(6f);
    private final int defaultSpacingV = dpToPx(10f);
    private int spacingV = defaultSpacingV; /*子View的竖直间距*/

    private int spacingH = defaultSpacingH; /*子View的水平间距*/

    /**
     * The cast truncates toward zero, so a dp value that comes to 15.9px gives 15.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default onMeasure takes the width from widthMeasureSpec under EXACTLY or AT_MOST
        // (under UNSPECIFIED it falls back to the suggested minimum). The loop below uses that
        // width as the row width before the height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int spacingV = getSpacingOrientationV(); /*竖直间隔空白区域*/
        int spacingH = getSpacingOrientationH(); /*水平间隔空白区域*/

        int widthUsed = 0;      /*x轴占用宽度*/
        int heightTotal = 0;    /*整体高度*/
        int heightInRow = 0;    /*每行高度*/

        // Worked example: a measured width of 340 with 20px padding on each side leaves 300; with
        // spacingH 16 each child is capped at (300 - 16) / 2 = 142, so two 100px tags use 100 + 16
        // + 100 = 216 and a third would reach 332 and wraps.
        int allowableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()); /*子view可分配宽度*/
        heightTotal += getPaddingTop(); /*顶部距离加入*/


        int childCount = getChildCount();

        // Counts rows as they are opened; it stays 0 until the first visible child is handled.
        int line = 0;


        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child == null || GONE == child.getVisibility())
                continue;

            int usedWidth;
            /*子View以固定宽度测量*/
            // measureChild takes the padding off again, so each child gets at most half of the
            // width inside the padding, less one spacing.
            measureChild(child, MeasureSpec.makeMeasureSpec((getMeasuredWidth() + getPaddingLeft() + getPaddingRight() - spacingH) / 2, MeasureSpec.EXACTLY), heightMeasureSpec);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            // Trailing spacing is not part of this test: widthUsed already holds the spacing after
            // the previous child, and this child's own spacing is added only once it fits.
            usedWidth = widthUsed + childWidth;
            if (usedWidth <= allowableWidth) {/*当前行放得下*/
                if (line == 0) {//从第一行开始计算
                    line++;
                }
                if (5 == line){ //第5行起不再计入高度
                    break;
                }
                heightInRow = Math.max(heightInRow, childHeight); /*确保本行最大高度*/
                widthUsed += childWidth + spacingH;/*计算添加完当前item后宽度使用情况*/
            } else {
                // When a wrap would open a fifth row the loop stops before adding anything for it.
                // Rows one to three were already added at each wrap and row four is added after
                // the loop, so the height covers at most four rows.
                line++;
                if (5 == line){ //第5行起不再计入高度
                    break;
                }
                // A row's height is added only when the next row starts; spacingV is skipped when
                // index 0 itself wraps, which happens when the first child is wider than the row
                // and the "previous row" has height 0.
                heightTotal += heightInRow + (i == 0 ? 0 : spacingV);
                // The child that opens the new row counts its own width plus one spacing, matching
                // what the fit branch adds.
                widthUsed = childWidth + spacingH;
                heightInRow = childHeight; /*新一行的高度*/
            }
        }
        // Adds the last open row, which the loop never closed, plus bottom padding; with no
        // visible children the total is just top plus bottom padding.
        heightTotal += heightInRow + getPaddingBottom(); /*累加底部高度*/

        //高度非精确值时使用计算出的高度
        if (MeasureSpec.EXACTLY != MeasureSpec.getMode(heightMeasureSpec)) {
            // Under EXACTLY the height from super.onMeasure is kept; under AT_MOST or UNSPECIFIED
            // the summed height is used as is.
            setMeasuredDimension(getMeasuredWidth(), heightTotal);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spacingV = getSpacingOrientationV(); /*竖直间隔空白区域*/
        int spacingH = getSpacingOrientationH(); /*水平间隔空白区域*/

        // This is the rightmost edge a child may reach; since atX starts at the left padding, the
        // test below matches the widthUsed check in onMeasure.
        int allowableWidth = getMeasuredWidth() - getPaddingRight(); /*子view可分配宽度*/
        int atY = getPaddingTop();
        int atX = getPaddingLeft();

        int heightInCol = 0;
        int childCount = getChildCount();

        // No row limit applies here, so children past the fourth row are still laid out, below the
        // height onMeasure reported.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child == null || GONE == child.getVisibility())
                continue;

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            if (atX + childWidth <= allowableWidth) {
                child.layout(atX, atY, atX + childWidth, atY + childHeight);
                heightInCol = Math.max(heightInCol, childHeight);
                atX += childWidth + spacingH;
            } else {

                // Moves down by the tallest child of the finished row plus spacingV, then starts
                // the new row at the left padding.
                atY += heightInCol + (i == 0 ? 0 : spacingV);

                child.layout(getPaddingLeft(), atY, getPaddingLeft() + childWidth, atY + childHeight);
                atX = getPaddingLeft() + childWidth + spacingH;
                heightInCol = childHeight;
            }
        }
    }

    /**
     * 设置子View的VERTICAL方向间隔
     *
     * @param space 间隔
     */
    public void setSpacingOrientationV(int space) {
        // requestLayout reruns onMeasure and onLayout, and both read the spacing through the
        // getters.
        this.spacingV = space;
        requestLayout();
    }

    /**
     * 获取子View的VERTICAL方向间隔
     *
     * @return 间隔
     */
    public int getSpacingOrientationV() {
        return spacingV;
    }

    /**
     * 设置子View的HORIZONTAL方向间隔
     *
     * @param space 间隔
     */
    public void setSpacingOrientationH(int space) {
        this.spacingH = space;
        requestLayout();
    }

    /**
     * 获取子View的HORIZONTAL方向间隔
     *
     * @return 间隔
     */
    public int getSpacingOrientationH() {
        return spacingH;
    }

    /**
     * Current children are removed in both cases; a null adapter also unregisters the observer
     * from the previous adapter and clears the reference.
     */
    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            if (this.adapter != null) {
                this.adapter.removeObserver(dataObserver);
                this.adapter = null;
            }
            postInvalidate();
            return;
        }
        setAdapterInner(adapter);
    }

    public TagsAdapter getAdapter() {
        return adapter;
    }

    private TagsAdapter adapter;
    /**
     * android.database.Observable throws if the same observer is registered twice, so
     * setAdapterInner unregisters it from the old adapter first, which also lets the same adapter
     * be set again.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver();
    private void setAdapterInner(TagsAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.removeObserver(dataObserver);
        }
        if (adapter != null) {
            this.adapter = adapter;
            adapter.addObserver(dataObserver);
        }
        addAdapterViews();
    }

    /**
     * Rebuilds every child from positions 0 to count - 1. Null or GONE views are skipped, so child
     * indices can differ from adapter positions. Each view gets new WRAP_CONTENT params in place
     * of any it had. removeAllViews detaches views this layout held, but a view still attached to
     * another parent makes addView throw.
     */
    private void addAdapterViews() {
        TagsAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View v = adapter.getView(i);
            if (v == null || GONE == v.getVisibility())
                continue;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(v, layoutParams);
        }
    }

    private class AdapterDataObserver extends DataObserver {
        @Override
        public void onChanged() {
            // Runs synchronously inside notifyDataSetChanged and changes the view tree, so that
            // call has to come from the UI thread.
            addAdapterViews();
        }
    }

    //数据变化观察者
    private abstract class DataObserver {
        public abstract void onChanged();
    }

    static class DataObservable extends Observable<DataObserver> {
        void onChanged() {
            // Calls each registered observer in registration order on the calling thread.
            for (DataObserver observer : mObservers) {
                if (observer == null) {
                    continue;
                }
                observer.onChanged();
            }
        }
    }

    public abstract static class TagsAdapter {
        private final DataObservable observable = new DataObservable();
        void removeObserver(DataObserver _observer) {
            observable.unregisterObserver(_observer);
        }
        void addObserver(DataObserver _observer) {
            observable.registerObserver(_observer);
        }
        /**
         * Final, so every subclass goes through the same rebuild path; an adapter not set on any
         * layout has no observers and this does nothing.
         */
        public final void notifyDataSetChanged() {
            observable.onChanged();
        }

        /**
         * @return The number of items in this adapter
         */
        public abstract int getCount();

        /**
         * Get a {@link View} that displays the data at the specified position in the data set.
         *
         * @param position The position of the item within the adapter's data set of the item whose view we want.
         * @return A View corresponding to the data at the specified position.
         */
        public abstract View getView(int position);
    }
}
