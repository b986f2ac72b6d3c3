/*
 * Binds the landscape player activity's views and click handlers. The two-argument constructor
 * looks up each required view under a root view and stores it in the activity's fields. It also
 * attaches debouncing click listeners that forward to the activity's handler methods, and unbind
 * undoes all of this. Views that carry a listener are also kept in this object's own fields so
 * unbind can detach them later. Construction must happen on the UI thread after the layout exists,
 * because every lookup is required and ButterKnife throws when an id is not found or the view has
 * the wrong type.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.SoybeanPlayerHorCommentLayout;

public class SoybeanPlayerHorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private SoybeanPlayerHorActivity target;

  /**
   * These references exist only so unbind can remove listeners. Five of them (input, comment
   * relation, download, share, back) have no matching field on the activity, so this object holds
   * the only reference to those views.
   */
  private View avatarView;
  private View nicknameView;
  private View relationButton;
  private View praiseLayout;
  private View commentLayout;
  private View inputLayout;
  private View commentRelationButton;
  private View downloadButton;
  private View shareLayout;
  private View backButton;

  @UiThread
  public SoybeanPlayerHorActivity_ViewBinding(SoybeanPlayerHorActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanPlayerHorActivity_ViewBinding(final SoybeanPlayerHorActivity target, View source) {
    this.target = target;

    // One temporary is reused for each view that needs both a typed field and a listener.
    View view;
    target.mTextViewTitleIndex = Utils.findRequiredViewAsType(source, R.id.sr_id_player_title_layout_index, "field 'mTextViewTitleIndex'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextViewBottomTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_title, "field 'mTextViewBottomTitle'", TextView.class);
    // The view is found untyped and then cast, so the same reference can be stored typed on the
    // activity and also receive a listener. The description string names both the field and the
    // method, for use in the exception message.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_avatar, "field 'mImageViewBottomAvatar' and method 'onUserInfoLayoutClicked'");
    target.mImageViewBottomAvatar = Utils.castView(view, R.id.sr_id_player_hor_bottom_avatar, "field 'mImageViewBottomAvatar'", ImageView.class);
    avatarView = view;
    // A DebouncingOnClickListener drops a click while an earlier click's reset is still pending.
    // This way a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoLayoutClicked(p0);
      }
    });
    // Avatar and nickname both call onUserInfoLayoutClicked; the clicked view is passed through as
    // p0, so the handler receives whichever view was tapped.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_nickname, "field 'mTextViewBottomNickname' and method 'onUserInfoLayoutClicked'");
    target.mTextViewBottomNickname = Utils.castView(view, R.id.sr_id_player_hor_bottom_nickname, "field 'mTextViewBottomNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoLayoutClicked(p0);
      }
    });
    // This relation button and the one bound later in the comment area share
    // onPlayerRelationBtnClicked. Only this one is exposed as an activity field.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_relation_btn, "field 'mTextViewBottomRelationBtn' and method 'onPlayerRelationBtnClicked'");
    target.mTextViewBottomRelationBtn = Utils.castView(view, R.id.sr_id_player_hor_bottom_relation_btn, "field 'mTextViewBottomRelationBtn'", TextView.class);
    relationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerRelationBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_praise_layout, "field 'mLinearLayoutBottomPraiseLayout' and method 'onBottomPraiseLayoutClicked'");
    target.mLinearLayoutBottomPraiseLayout = Utils.castView(view, R.id.sr_id_player_hor_bottom_praise_layout, "field 'mLinearLayoutBottomPraiseLayout'", LinearLayout.class);
    praiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomPraiseLayoutClicked(p0);
      }
    });
    // The praise icon and text are bound for display only and get no listener of their own.
    target.mImageViewBottomPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_praise_icon, "field 'mImageViewBottomPraiseIcon'", ImageView.class);
    target.mTextViewBottomPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_praise_text, "field 'mTextViewBottomPraiseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_comment_layout, "field 'mLinearLayoutBottomCommentLayout' and method 'onBottomCommentLayoutClicked'");
    target.mLinearLayoutBottomCommentLayout = Utils.castView(view, R.id.sr_id_player_hor_bottom_comment_layout, "field 'mLinearLayoutBottomCommentLayout'", LinearLayout.class);
    commentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomCommentLayoutClicked(p0);
      }
    });
    target.mImageViewBottomCommentIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_comment_icon, "field 'mImageViewBottomCommentIcon'", ImageView.class);
    target.mTextViewBottomCommentText = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_comment_text, "field 'mTextViewBottomCommentText'", TextView.class);
    // The comment panel is bound as the custom SoybeanPlayerHorCommentLayout type, so a layout
    // entry of another type fails the cast here.
    target.mBottomCommentLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_layout, "field 'mBottomCommentLayout'", SoybeanPlayerHorCommentLayout.class);
    target.mLinearLayoutBottomToolsLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_tools_layout, "field 'mLinearLayoutBottomToolsLayout'", LinearLayout.class);
    target.mLinearLayoutBottomInfoLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_bottom_info_layout, "field 'mLinearLayoutBottomInfoLayout'", LinearLayout.class);
    // Only a listener is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_input_layout, "method 'onBottomInputLayoutClicked'");
    inputLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomInputLayoutClicked(p0);
      }
    });
    // This relation button lives in the comment area and routes to the same handler as the bottom
    // relation button.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_comment_relation_btn, "method 'onPlayerRelationBtnClicked'");
    commentRelationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerRelationBtnClicked(p0);
      }
    });
    // The download and back controls sit in the title layout and carry listeners only.
    view = Utils.findRequiredView(source, R.id.sr_id_player_title_layout_download, "method 'onDownloadBtnClicked'");
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_bottom_share_layout, "method 'onBottomShareLayoutClicked'");
    shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomShareLayoutClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_title_layout_back, "method 'onTitleLayoutBackClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerHorActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so a repeat call fails at the guard
    // above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy, even if the
    // activity object itself outlives its window.
    target.mTextViewTitleIndex = null;
    target.mRecyclerView = null;
    target.mTextViewBottomTitle = null;
    target.mImageViewBottomAvatar = null;
    target.mTextViewBottomNickname = null;
    target.mTextViewBottomRelationBtn = null;
    target.mLinearLayoutBottomPraiseLayout = null;
    target.mImageViewBottomPraiseIcon = null;
    target.mTextViewBottomPraiseText = null;
    target.mLinearLayoutBottomCommentLayout = null;
    target.mImageViewBottomCommentIcon = null;
    target.mTextViewBottomCommentText = null;
    target.mBottomCommentLayout = null;
    target.mLinearLayoutBottomToolsLayout = null;
    target.mLinearLayoutBottomInfoLayout = null;

    // Each anonymous listener captures the activity. Clearing the listeners drops the views'
    // references back to it, and nulling the local fields drops this object's references to the
    // views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    relationButton.setOnClickListener(null);
    relationButton = null;
    praiseLayout.setOnClickListener(null);
    praiseLayout = null;
    commentLayout.setOnClickListener(null);
    commentLayout = null;
    inputLayout.setOnClickListener(null);
    inputLayout = null;
    commentRelationButton.setOnClickListener(null);
    commentRelationButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
