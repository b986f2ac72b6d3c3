/*
 * Wires SoybeanUserCenterActivity's view fields and click handlers to the views of its layout, and
 * later undoes that wiring. The constructor looks up each required view by id under a source view,
 * casts it to the field's type and stores it on the activity. For five clickable views it also
 * keeps a reference here and attaches a debouncing listener that forwards the click to the
 * matching activity method. unbind nulls the activity's fields, detaches those listeners and drops
 * the references, so it must follow the constructor and can run only once.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

/**
 * The target is held until unbind clears it, and a null target is how a second unbind is detected.
 */
public class SoybeanUserCenterActivity_ViewBinding implements Unbinder {
  private SoybeanUserCenterActivity target;

  /**
   * These five view fields exist only so unbind can remove the click listeners the constructor
   * set; each is the view whose clicks reach one activity handler.
   */
  private View viewBtnFollow;

  private View viewBtnOperate;

  private View viewMineFollowLayout;

  private View viewMineFansLayout;

  private View viewTitleLayoutBack;

  @UiThread
  public SoybeanUserCenterActivity_ViewBinding(SoybeanUserCenterActivity target) {
    // Searches from the window's decor view, so every bound id must already be somewhere in the
    // activity's inflated window hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanUserCenterActivity_ViewBinding(final SoybeanUserCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so a layout mismatch fails here rather than leaving a null field for later
    // code.
    target.mImageViewPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_avatar, "field 'mImageViewPersonalAvatar'", ImageView.class);
    target.mTextViewPersonalNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_nickname, "field 'mTextViewPersonalNickname'", TextView.class);
    target.mTextViewPersonalSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_signature, "field 'mTextViewPersonalSignature'", TextView.class);
    target.mNickNameLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_user_center_nickname_layout, "field 'mNickNameLayout'", LinearLayout.class);
    target.mNumberMsgLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_number_msg, "field 'mNumberMsgLayout'", LinearLayout.class);
    target.mTextViewMineCountFans = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_fans, "field 'mTextViewMineCountFans'", TextView.class);
    target.mTextViewMineCountHonor = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_honor, "field 'mTextViewMineCountHonor'", TextView.class);
    target.mTextViewMineCountFollow = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_follow, "field 'mTextViewMineCountFollow'", TextView.class);
    target.mTextViewMineCountPublish = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_publish, "field 'mTextViewMineCountPublish'", TextView.class);
    target.mTextViewMineCountFansTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_fans_title, "field 'mTextViewMineCountFansTitle'", TextView.class);
    target.mTextViewMineCountHonorTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_honor_title, "field 'mTextViewMineCountHonorTitle'", TextView.class);
    target.mTextViewMineCountFollowTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_follow_title, "field 'mTextViewMineCountFollowTitle'", TextView.class);
    target.mTextViewMineCountPublishTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_head_count_publish_title, "field 'mTextViewMineCountPublishTitle'", TextView.class);
    // When one view backs both a field and a click method, it is found once and then cast, so the
    // field and the click listener always refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.sr_id_personal_follow, "field 'mImageViewRelationBtn' and method 'onBtnFollowClicked'");
    target.mImageViewRelationBtn = Utils.castView(view, R.id.sr_id_personal_follow, "field 'mImageViewRelationBtn'", ImageView.class);
    viewBtnFollow = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap calls onBtnFollowClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFollowClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_personal_title_layout_btn_operate, "field 'mImageViewOperateBtn' and method 'onTitleLayoutOperateBtnClicked'");
    target.mImageViewOperateBtn = Utils.castView(view, R.id.sr_id_personal_title_layout_btn_operate, "field 'mImageViewOperateBtn'", ImageView.class);
    viewBtnOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLayoutOperateBtnClicked(v);
      }
    });
    // Plain fields with no click method need only the typed lookup and are not remembered by the
    // binding.
    target.mLinearLayoutTitleLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_title_layout, "field 'mLinearLayoutTitleLayout'", LinearLayout.class);
    target.mImageViewUserCover = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_top_bg, "field 'mImageViewUserCover'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_user_center_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_root, "field 'mRootCl'", CoordinatorLayout.class);
    target.mTopRootFl = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_top_root, "field 'mTopRootFl'", FrameLayout.class);
    target.mImageViewGender = Utils.findRequiredViewAsType(source, R.id.sr_id_user_center_gender, "field 'mImageViewGender'", ImageView.class);
    target.mRecyclerTitleLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_personal_title_root, "field 'mRecyclerTitleLayout'", LinearLayout.class);
    // This layout has a click method but no field, so the view lives only in this binding and only
    // its listener has to be removed later.
    view = Utils.findRequiredView(source, R.id.sr_id_mine_follow_layout, "method 'onMineFollowLayoutClicked'");
    viewMineFollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineFollowLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_mine_fans_layout, "method 'onMineFansLayoutClicked'");
    viewMineFansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineFansLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_personal_title_layout_back, "method 'onPersonalTitleLayoutBackBtnClicked'");
    viewTitleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonalTitleLayoutBackBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // IllegalStateException instead of touching the activity twice.
    SoybeanUserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set keeps the activity from holding views after unbind;
    // code that reads these fields afterwards sees null.
    target.mImageViewPersonalAvatar = null;
    target.mTextViewPersonalNickname = null;
    target.mTextViewPersonalSignature = null;
    target.mNickNameLayout = null;
    target.mNumberMsgLayout = null;
    target.mTextViewMineCountFans = null;
    target.mTextViewMineCountHonor = null;
    target.mTextViewMineCountFollow = null;
    target.mTextViewMineCountPublish = null;
    target.mTextViewMineCountFansTitle = null;
    target.mTextViewMineCountHonorTitle = null;
    target.mTextViewMineCountFollowTitle = null;
    target.mTextViewMineCountPublishTitle = null;
    target.mImageViewRelationBtn = null;
    target.mImageViewOperateBtn = null;
    target.mLinearLayoutTitleLayout = null;
    target.mImageViewUserCover = null;
    target.mRecyclerView = null;
    target.mRootCl = null;
    target.mTopRootFl = null;
    target.mImageViewGender = null;
    target.mRecyclerTitleLayout = null;

    // Each anonymous listener captures the activity, so the listener is removed before its view
    // reference is dropped; otherwise a view that outlives the activity would keep it reachable.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewBtnOperate.setOnClickListener(null);
    viewBtnOperate = null;
    viewMineFollowLayout.setOnClickListener(null);
    viewMineFollowLayout = null;
    viewMineFansLayout.setOnClickListener(null);
    viewMineFansLayout = null;
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
  }
}
