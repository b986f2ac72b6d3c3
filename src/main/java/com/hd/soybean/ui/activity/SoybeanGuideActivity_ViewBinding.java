/*
 * Binds the guide activity's header image, both rows and the enter-home text into its fields. It
 * also attaches a debouncing click listener to the three clickable views that forwards to
 * onGuideClick. Lookups search the decor view by default. The clickable views are kept in their
 * own fields so that unbind, which may be called only once, can detach the listeners and clear
 * both the activity's fields and its own.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanGuideActivity_ViewBinding implements Unbinder {
  private SoybeanGuideActivity target;

  private View viewMan;

  private View viewWoman;

  private View viewEnterHome;

  @UiThread
  public SoybeanGuideActivity_ViewBinding(SoybeanGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanGuideActivity_ViewBinding(final SoybeanGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.sr_id_guide_head_iv, "field 'mHeadIv'", ImageView.class);
    // Each row is looked up once and then cast. A missing id fails in findRequiredView and a wrong
    // widget type fails in castView, and both messages name the field.
    view = Utils.findRequiredView(source, R.id.sr_id_guide_man_rl, "field 'mManRl' and method 'onGuideClick'");
    target.mManRl = Utils.castView(view, R.id.sr_id_guide_man_rl, "field 'mManRl'", RelativeLayout.class);
    viewMan = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap does not run onGuideClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_guide_woman_rl, "field 'mWomanRl' and method 'onGuideClick'");
    target.mWomanRl = Utils.castView(view, R.id.sr_id_guide_woman_rl, "field 'mWomanRl'", RelativeLayout.class);
    viewWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_guide_enter_home, "field 'mEnterHomeTv' and method 'onGuideClick'");
    target.mEnterHomeTv = Utils.castView(view, R.id.sr_id_guide_enter_home, "field 'mEnterHomeTv'", TextView.class);
    viewEnterHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanGuideActivity target = this.target;
    // target is cleared by the first call, so a repeat unbind throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mManRl = null;
    target.mWomanRl = null;
    target.mEnterHomeTv = null;

    // Listeners are detached before each reference is nulled, so no view keeps a callback that
    // still points at the activity.
    viewMan.setOnClickListener(null);
    viewMan = null;
    viewWoman.setOnClickListener(null);
    viewWoman = null;
    viewEnterHome.setOnClickListener(null);
    viewEnterHome = null;
  }
}
