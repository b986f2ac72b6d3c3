/*
 * Connects SoybeanMineFragment to its layout with ButterKnife: the constructor looks up each view
 * in source, stores it into the fragment's annotated fields and attaches click listeners that
 * forward to the fragment's @OnClick methods. unbind reverses this, clearing the fragment fields
 * and removing every listener. It may run only once; a second call throws.
 */
package com.hd.soybean.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses it to detect a second call.
   */
  private SoybeanMineFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; views bound just as
   * fields are not kept here.
   */
  private View viewLoginBtn;

  private View viewShareLayout;

  private View viewFollowLayout;

  private View viewFansLayout;

  private View viewTitleNotifyLayout;

  private View viewHistoryLayout;

  private View viewPraiseLayout;

  private View viewTitleSettingLayout;

  private View viewFeedbackLayout;

  private View viewUpdateLayout;

  /**
   * Must run on the main thread; source is the root the ids are searched under, and a missing id
   * makes the lookup throw.
   */
  @UiThread
  public SoybeanMineFragment_ViewBinding(final SoybeanMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's type; the description string names the field
    // in the error message.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mImageViewGender = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_gender, "field 'mImageViewGender'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_signature, "field 'mTextViewSignature'", TextView.class);
    target.mTextViewFansCount = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_fans_count, "field 'mTextViewFansCount'", TextView.class);
    target.mTextViewHonorCount = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_honor_count, "field 'mTextViewHonorCount'", TextView.class);
    target.mTextViewFollowCount = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_follow_count, "field 'mTextViewFollowCount'", TextView.class);
    target.mTextViewPublishCount = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_publish_count, "field 'mTextViewPublishCount'", TextView.class);
    // The login button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.sr_id_mine_login_btn, "field 'mTextViewLoginBtn' and method 'onLoginBtnClicked'");
    target.mTextViewLoginBtn = Utils.castView(view, R.id.sr_id_mine_login_btn, "field 'mTextViewLoginBtn'", TextView.class);
    viewLoginBtn = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_share_layout, "field 'mImageViewShareBtn' and method 'onShareLayoutClicked'");
    target.mImageViewShareBtn = Utils.castView(view, R.id.sr_id_mine_share_layout, "field 'mImageViewShareBtn'", ImageView.class);
    viewShareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLayoutClicked(v);
      }
    });
    target.mImageViewUpdateTag = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_update_tag, "field 'mImageViewUpdateTag'", ImageView.class);
    target.mTextViewUpdateHint = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_update_hint, "field 'mTextViewUpdateHint'", TextView.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.sr_id_status_bar, "field 'mViewStatusBar'");
    // The menu layouts are bound only for clicks and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.sr_id_mine_follow_layout, "method 'onMineFollowLayoutClicked'");
    viewFollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineFollowLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_fans_layout, "method 'onMineFansLayoutClicked'");
    viewFansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineFansLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_title_notify_layout, "method 'onMineTitleNotifyLayoutClicked'");
    viewTitleNotifyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineTitleNotifyLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_history_layout, "method 'onMineHistoryLayoutClicked'");
    viewHistoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineHistoryLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_praise_layout, "method 'onMinePraiseLayoutClicked'");
    viewPraiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinePraiseLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_title_setting_layout, "method 'onMineTitleSettingLayoutClicked'");
    viewTitleSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineTitleSettingLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_feedback_layout, "method 'onMineFeedbackLayoutClicked'");
    viewFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineFeedbackLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_update_layout, "method 'onMineUpdateLayoutClicked'");
    viewUpdateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineUpdateLayoutClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMineFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the fragment even though the rest of this
    // method still uses the local copy.
    this.target = null;

    target.mImageViewAvatar = null;
    target.mImageViewGender = null;
    target.mTextViewNickname = null;
    target.mTextViewSignature = null;
    target.mTextViewFansCount = null;
    target.mTextViewHonorCount = null;
    target.mTextViewFollowCount = null;
    target.mTextViewPublishCount = null;
    target.mTextViewLoginBtn = null;
    target.mImageViewShareBtn = null;
    target.mImageViewUpdateTag = null;
    target.mTextViewUpdateHint = null;
    target.mViewStatusBar = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from holding
    // the fragment after unbinding.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewShareLayout.setOnClickListener(null);
    viewShareLayout = null;
    viewFollowLayout.setOnClickListener(null);
    viewFollowLayout = null;
    viewFansLayout.setOnClickListener(null);
    viewFansLayout = null;
    viewTitleNotifyLayout.setOnClickListener(null);
    viewTitleNotifyLayout = null;
    viewHistoryLayout.setOnClickListener(null);
    viewHistoryLayout = null;
    viewPraiseLayout.setOnClickListener(null);
    viewPraiseLayout = null;
    viewTitleSettingLayout.setOnClickListener(null);
    viewTitleSettingLayout = null;
    viewFeedbackLayout.setOnClickListener(null);
    viewFeedbackLayout = null;
    viewUpdateLayout.setOnClickListener(null);
    viewUpdateLayout = null;
  }
}
