/*
 * Callback receiving the RecyclerView holder whose layout was clicked.
 */
package com.hd.soybean.listener;

import android.support.v7.widget.RecyclerView;

public interface StaticLayoutClickListener {

    void onStaticLayoutClicked(RecyclerView.ViewHolder holder);
}
