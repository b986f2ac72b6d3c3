/*
 * Adds to the base holder an onPageSelected hook that does nothing unless a subclass overrides it;
 * the constructor only passes its arguments through.
 */
package com.hd.soybean.recycler;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseSoybeanViewHolderPager<T> extends BaseSoybeanViewHolder<T> {

    public BaseSoybeanViewHolderPager(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, int resId) {
        super(inflater, container, resId);
    }

    public void onPageSelected(int position) {
    }
}
