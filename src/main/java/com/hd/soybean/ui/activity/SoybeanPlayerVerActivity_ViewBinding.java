/*
 * Connects the activity's recycler view field and the title-bar back button to views found in its
 * layout, routing debounced clicks to onTitleLayoutBackClicked. unbind reverses this.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanPlayerVerActivity_ViewBinding implements Unbinder {
  private SoybeanPlayerVerActivity target;

  private View titleLayoutBackView;

  @UiThread
  public SoybeanPlayerVerActivity_ViewBinding(SoybeanPlayerVerActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanPlayerVerActivity_ViewBinding(final SoybeanPlayerVerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_player_title_layout_back, "method 'onTitleLayoutBackClicked'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleLayoutBackClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerVerActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the click listener stops the button from calling into the unbound activity.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
