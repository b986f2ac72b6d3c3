/*
 * Draws a horizontally scrolling row of page titles for a ViewPager, with a rounded indicator
 * under them. setViewPager hooks a page-change listener, an adapter-change listener and a data-set
 * observer into the pager; adapter swaps and data changes lead to populateTabs, which rebuilds one
 * TextView per page inside the single IndicatorLayout child. Each scroll offset from the pager
 * goes through updateTabsForOffset, which scales and restyles the current and next titles, scrolls
 * to keep the blended title center in the middle, and has IndicatorLayout move and redraw its
 * pill. Tapping a title jumps the pager to that page.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SoybeanTabLayout extends HorizontalScrollView {

    /**
     * Both colors hold the same value, so a selected title stands out only by its bold typeface
     * and its scale.
     */
    private int mTextColor = Color.parseColor("#FF222222");
    private int mSelectedTextColor = Color.parseColor("#FF222222");

    private Typeface mNormalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    private Typeface mSelectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

    /**
     * -1 means no title has been styled as selected yet; getChildAt(-1) returns null, so the first
     * reset step is skipped.
     */
    private int mSelectedPosition = -1;
    /**
     * Extra scale at full selection: a fully selected title draws at 1.2 times its size.
     */
    private final float mScaleFactor = 0.2f;

    /** 标签容器，同时绘制指示器 */
    private IndicatorLayout mIndicator;
    private ViewPager mViewPager;
    private DataSetObserver mAdapterObserver;
    /**
     * Kept as single final instances, so the same objects can be removed from a previous pager
     * before they are added to the next.
     */
    private final PageChangeListener mPageChangeListener = new PageChangeListener();
    private final AdapterChangeListener mAdapterChangeListener = new AdapterChangeListener();

    public SoybeanTabLayout(Context context) {
        super(context);
        init();
    }

    public SoybeanTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        setClipToPadding(false);
        // Set padding
        int hPadding = dpToPx(12);
        // 12 dp on each side; with clipping to padding off, scaled titles can still draw into the
        // padding.
        setPadding(hPadding, 0, hPadding, 0);
        setClipToPadding(false);

        // Create layout
        mIndicator = new IndicatorLayout(getContext());
        // super.addView is used because a HorizontalScrollView holds one child; populateTabs later
        // finds this layout as child 0.
        super.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        // A null pager is ignored and the current binding stays.
        if (null == vp) {
            return;
        }
        // 监听
        if (null != mViewPager) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
            // The observer is taken off the old pager's current adapter before the reference is
            // replaced, so that adapter no longer triggers rebuilds here.
            if (null != mViewPager.getAdapter() && null != mAdapterObserver) {
                mViewPager.getAdapter().unregisterDataSetObserver(mAdapterObserver);
            }
        }
        mViewPager = vp;
        if (null == mAdapterObserver) {
            mAdapterObserver = new AdapterDataSetObserver();
        }
        // 设置监听
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(mAdapterObserver);
        }
        // The single pair of listeners is moved from any previous pager to this one.
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        //添加所有Tab控件
        populateTabs();
    }

    /**
     * 指示器位置
     *
     * @param position       位置
     * @param positionOffset 偏移
     * @return ScrollX
     */
    private int getScrollXForPosition(int position, float positionOffset) {
        int indicatorCount = mIndicator.getChildCount();
        // Move indicator
        int offsetPixels = 0;
        // 确保 Range
        if (position >= 0 && indicatorCount > position) {
            View iv = mIndicator.getChildAt(position);
            if (null != iv) {
                // Center of the current title, in the title row's coordinates.
                offsetPixels = (int) ((iv.getLeft() + iv.getRight()) * 0.5f);
            }
        }
        // 按偏移向下一个标签中心插值
        if (position + 1 >= 0 && indicatorCount > position + 1) {
            View iv = mIndicator.getChildAt(position + 1);
            if (null != iv) {
                // Moves toward the next title's center by the offset fraction; abs assumes the
                // next title lies to the right. The compound += truncates the float back to int.
                offsetPixels += positionOffset * Math.abs(
                        (int) ((iv.getLeft() + iv.getRight()) * 0.5f) - offsetPixels);
            }
        }
        // Adding paddingLeft turns a row coordinate into a scroll-view coordinate, and subtracting
        // half the width centers it. With centers 100 and 250, offset 0.4, width 1080 and
        // paddingLeft 36: 100+60 = 160, then 160−540+36 = −344, which
        // HorizontalScrollView.scrollTo clamps to 0.
        return (int) (offsetPixels - getWidth() * 0.5f + getPaddingLeft());
    }

    private void updateTabsForOffset(int position, float positionOffset) {
        View currentChild = null;
        View nextChild = null;

        int indicatorCount = mIndicator.getChildCount();

        // Out-of-range positions leave that neighbor null, so it is not restyled.
        if (indicatorCount > position && position >= 0) {
            currentChild = mIndicator.getChildAt(position);
        }
        if (indicatorCount > position + 1 && position + 1 >= 0) {
            nextChild = mIndicator.getChildAt(position + 1);
        }

        if (currentChild instanceof TextView) {
            TextView tabLayout = (TextView) currentChild;
            tabLayout.setPivotX(Math.abs(tabLayout.getRight() - tabLayout.getLeft()) / 2);
            tabLayout.setPivotY(Math.abs(tabLayout.getBottom() - tabLayout.getTop()) / 2);
            // The current title shrinks from 1.2 at offset 0 toward 1.0 as the next page comes in;
            // offset 0.25 gives 1.15.
            tabLayout.setScaleX(1 + mScaleFactor * Math.abs(1 - positionOffset));
            tabLayout.setScaleY(1 + mScaleFactor * Math.abs(1 - positionOffset));
            // Style switches at the halfway point; at exactly 0.5 neither the current nor the next
            // title is drawn selected.
            tabLayout.setTextColor(0.5 > positionOffset ? mSelectedTextColor : mTextColor);
            tabLayout.setTypeface(0.5 > positionOffset ? mSelectedTypeface : mNormalTypeface);
        }

        if (nextChild instanceof TextView) {
            TextView tabLayout = (TextView) nextChild;
            tabLayout.setPivotX(Math.abs(tabLayout.getRight() - tabLayout.getLeft()) / 2);
            tabLayout.setPivotY(Math.abs(tabLayout.getBottom() - tabLayout.getTop()) / 2);
            // Mirror of the current title: offset 0.25 gives 1.05, growing toward 1.2 as the
            // offset nears 1.
            tabLayout.setScaleX(1 + mScaleFactor * Math.abs(0 - positionOffset));
            tabLayout.setScaleY(1 + mScaleFactor * Math.abs(0 - positionOffset));
            tabLayout.setTextColor(0.5 < positionOffset ? mSelectedTextColor : mTextColor);
            tabLayout.setTypeface(0.5 < positionOffset ? mSelectedTypeface : mNormalTypeface);
        }

        // Once scrolling rests on a new page, the previously selected title is set back to plain
        // style and scale 1, because it may no longer be the current or next title, for example
        // after a jump several pages away.
        if (0 == positionOffset && position != mSelectedPosition) {
            View childAt = mIndicator.getChildAt(mSelectedPosition);

            if (childAt instanceof TextView) {
                TextView tabLayout = (TextView) childAt;
                tabLayout.setTypeface(mNormalTypeface);
                tabLayout.setTextColor(mTextColor);
                tabLayout.setPivotX(Math.abs(tabLayout.getRight() - tabLayout.getLeft()) / 2);
                tabLayout.setPivotY(Math.abs(tabLayout.getBottom() - tabLayout.getTop()) / 2);
                tabLayout.setScaleX(1);
                tabLayout.setScaleY(1);
            }

            mSelectedPosition = position;
        }

        // Scroll and indicator use the same position and offset, so the pill stays under the
        // centered title.
        int ofs = getScrollXForPosition(position, positionOffset);
        scrollTo(ofs, 0);
        mIndicator.updateIndicator(position, positionOffset);
    }

    private void populateTabs() {
        // Without a pager or an adapter, the existing titles are left unchanged.
        if (null == mViewPager || null == mViewPager.getAdapter()) {
            return;
        }

        PagerAdapter adapter = mViewPager.getAdapter();

        // 处理子视图
        View scrollChild = SoybeanTabLayout.this.getChildAt(0);
        // The only child added is the IndicatorLayout from init, so this check finds that layout.
        if (!(scrollChild instanceof LinearLayout)) {
            return;
        }
        final LinearLayout container = (LinearLayout) scrollChild;
        // Cleared before the count check, so an empty adapter leaves no titles.
        container.removeAllViews();

        // Loop current views
        int tabCount = adapter.getCount();
        if (tabCount <= 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            int padding = dpToPx(12);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            TextView tv = new TextView(getContext());
            tv.setPadding(padding, 0, padding, 0);
            // Each listener captures its index, so titles must be rebuilt whenever page count or
            // order changes, which the observers do.
            tv.setOnClickListener(new TabClickListener(i));
            tv.setTextSize(16);
            tv.setTextColor(mTextColor);
            tv.setTypeface(mNormalTypeface);
            tv.setGravity(Gravity.CENTER);
            tv.setText(adapter.getPageTitle(i));
            container.addView(tv, params);
        }
        // Update indicator position
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Offset 0 styles the pager's current page as fully selected.
                int position = mViewPager.getCurrentItem();
                float positionOffset = 0;
                updateTabsForOffset(position, positionOffset);
            }
        });
    }

    /**
     * dp转px
     *
     * @param value dp值
     * @return px值
     */
    int dpToPx(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 12 dp at density 2.75 gives 33 px.
        return Math.round(value * density);
    }


    class TabClickListener implements OnClickListener {

        private int mPosition;

        TabClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (null != mViewPager) {
                // Jumps without smooth scrolling; the strip's styling and scroll come from the
                // pager's own scroll callbacks, not from this click.
                mViewPager.setCurrentItem(mPosition, false);
            }
        }
    }

    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Any change in the adapter's data rebuilds every title.
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    }

    private class IndicatorLayout extends LinearLayout {
        /** 宽度 */
        private int mIndicatorWidth = 28;
        /** 高度 */
        private int mIndicatorHeight = 12;
        /** 底部间距 */
        private int mBottomMargin = 16;
        /** Drawable Color */
        private int mIndicatorColor = Color.parseColor("#FFFFAF02");

        /** Drawable Region */
        private int mIndicatorLeft;
        /** Drawable Region */
        private int mIndicatorRight;

        /** Cache object */
        private Paint mPaint;
        /** Cache object */
        private RectF mRectF;

        private int mCurrentPosition;
        private float mPositionOffset;

        public IndicatorLayout(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        /**
         * Created once on first use and reused, so onDraw allocates nothing per frame.
         */
        private Paint getPaint() {
            if (null == mPaint) {
                mPaint = new Paint();
                mPaint.setDither(true);
                mPaint.setAntiAlias(true);
                mPaint.setColor(mIndicatorColor);
                mPaint.setStyle(Paint.Style.FILL);
            }
            return mPaint;
        }

        private RectF getRectF() {
            if (null == mRectF) {
                mRectF = new RectF();
            }
            return mRectF;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A corner radius of half the height gives round ends. The 28×12 pill sits 16 above
            // the bottom edge, and these are raw pixels, not dp.
            final float radius = mIndicatorHeight * 0.5f;
            getRectF().set(mIndicatorLeft, getHeight() - mBottomMargin - mIndicatorHeight,
                    mIndicatorRight, getHeight() - mBottomMargin);
            canvas.drawRoundRect(getRectF(), radius, radius, getPaint());
        }

        void updateIndicator(int position, float positionOffset) {
            mCurrentPosition = position;
            mPositionOffset = positionOffset;
            computeIndicatorBounds();
            ViewCompat.postInvalidateOnAnimation(IndicatorLayout.this);
        }

        private void computeIndicatorBounds() {
            // Reads the outer class's mIndicator, which is this same layout.
            int indicatorCount = SoybeanTabLayout.this.mIndicator.getChildCount();
            // Move indicator
            int offsetPixelsLeft = 0;
            int offsetPixelsRight = 0;
            int middlePixels = 0;
            // 确保 Range
            if (mCurrentPosition >= 0 && indicatorCount > mCurrentPosition) {
                View iv = SoybeanTabLayout.this.mIndicator.getChildAt(mCurrentPosition);
                if (null != iv) {
                    middlePixels = (int) ((iv.getLeft() + iv.getRight()) * 0.5f);
                    // The pill is centered on the current title: a center at 100 with width 28
                    // gives 86..114.
                    offsetPixelsLeft = (int) (middlePixels - mIndicatorWidth * 0.5f);
                    offsetPixelsRight = (int) (middlePixels + mIndicatorWidth * 0.5f);
                }
            }
            // 按偏移向下一个标签中心平移
            if (mCurrentPosition + 1 >= 0 && indicatorCount > mCurrentPosition + 1) {
                View iv = SoybeanTabLayout.this.mIndicator.getChildAt(mCurrentPosition + 1);
                if (null != iv) {
                    int middlePixelsOffset = (int) ((iv.getLeft() + iv.getRight()) * 0.5f) - middlePixels;
                    // Both edges shift by the signed gap to the next center times the offset; with
                    // the next center at 250 and offset 0.5 they move by 75, to 161..189.
                    offsetPixelsLeft += mPositionOffset * middlePixelsOffset;
                    offsetPixelsRight += middlePixelsOffset * mPositionOffset;
                }
            }
            setIndicatorBounds(offsetPixelsLeft, offsetPixelsRight);
        }

        private void setIndicatorBounds(int left, int right) {
            // Invalidates only when an edge actually changed.
            if (left != mIndicatorLeft || right != mIndicatorRight) {
                mIndicatorLeft = left;
                mIndicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(IndicatorLayout.this);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // All title updates come from here; no selection callback is needed because offset 0
            // already marks a settled page.
            updateTabsForOffset(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // Moves the shared observer from the old adapter to the new one, so only the pager's
            // current adapter triggers rebuilds, then rebuilds the titles for the new adapter.
            if (null != oldAdapter && null != mAdapterObserver) {
                oldAdapter.unregisterDataSetObserver(mAdapterObserver);
            }
            if (null != newAdapter) {
                newAdapter.registerDataSetObserver(mAdapterObserver);
            }

            populateTabs();
        }
    }
}
