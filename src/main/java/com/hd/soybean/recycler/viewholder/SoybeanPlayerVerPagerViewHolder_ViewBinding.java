/*
 * Binds the views of the vertical player pager item to fields of SoybeanPlayerVerPagerViewHolder
 * and wires twelve click targets to its handler methods. The constructor finds each ID in the
 * item's view tree and casts the view when the holder has a typed field for it. Views that only
 * carry a click handler (the praise, comment, share and input layouts) have no holder field and
 * are kept only in this class. unbind may run once: it nulls every holder field, then removes each
 * stored click listener, because those listeners hold a reference to the holder.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.NestedFrameLayout;
import com.hd.soybean.widget.player.SoybeanVerPagerVideoPlayer;

public class SoybeanPlayerVerPagerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; set to null by unbind so that a repeated unbind can be detected.
   */
  private SoybeanPlayerVerPagerViewHolder target;

  /**
   * Each of these twelve fields holds a view that was given a click listener, kept so unbind can
   * remove that listener later; four of them have no matching holder field.
   */
  private View commentRelationBtnView;
  private View commentAvatarView;
  private View commentNicknameView;
  private View bottomRelationBtnView;
  private View bottomAvatarView;
  private View bottomNicknameView;
  private View bottomPlayBtnView;
  private View bottomFullBtnView;
  private View bottomPraiseLayoutView;
  private View bottomCommentLayoutView;
  private View bottomShareLayoutView;
  private View bottomInputLayoutView;

  /**
   * Must run on the UI thread, because it looks up views and sets listeners on them.
   */
  @UiThread
  public SoybeanPlayerVerPagerViewHolder_ViewBinding(final SoybeanPlayerVerPagerViewHolder target,
      View source) {
    this.target = target;

    // Reused as scratch for every lookup that also needs a listener, because the listener must be
    // set on the untyped view.
    View view;
    target.mFrameLayoutPlayerRootLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_root_layout, "field 'mFrameLayoutPlayerRootLayout'", NestedFrameLayout.class);
    target.mRecyclerViewCommentRecycler = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_comment_recycler, "field 'mRecyclerViewCommentRecycler'", RecyclerView.class);
    // The view is found untyped first and then cast, so the same view can both fill the field and
    // get the listener; the description string names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_comment_relation_btn, "field 'mTextViewCommentRelationBtn' and method 'onPlayerRelationBtnClicked'");
    target.mTextViewCommentRelationBtn = Utils.castView(view, R.id.sr_id_player_ver_pager_comment_relation_btn, "field 'mTextViewCommentRelationBtn'", TextView.class);
    commentRelationBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerRelationBtnClicked(v);
      }
    });
    // The avatar and nickname views in both the comment and bottom areas all route to
    // onUserInfoLayoutClicked; the handler receives the clicked view in v.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_comment_avatar, "field 'mImageViewCommentAvatar' and method 'onUserInfoLayoutClicked'");
    target.mImageViewCommentAvatar = Utils.castView(view, R.id.sr_id_player_ver_pager_comment_avatar, "field 'mImageViewCommentAvatar'", ImageView.class);
    commentAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_comment_nickname, "field 'mTextViewCommentNickname' and method 'onUserInfoLayoutClicked'");
    target.mTextViewCommentNickname = Utils.castView(view, R.id.sr_id_player_ver_pager_comment_nickname, "field 'mTextViewCommentNickname'", TextView.class);
    commentNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    target.mTextViewCommentTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_comment_title, "field 'mTextViewCommentTitle'", TextView.class);
    // The bottom relation button calls the same handler as the comment relation button.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_relation_btn, "field 'mTextViewBottomRelationBtn' and method 'onPlayerRelationBtnClicked'");
    target.mTextViewBottomRelationBtn = Utils.castView(view, R.id.sr_id_player_ver_pager_bottom_relation_btn, "field 'mTextViewBottomRelationBtn'", TextView.class);
    bottomRelationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerRelationBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_avatar, "field 'mImageViewBottomAvatar' and method 'onUserInfoLayoutClicked'");
    target.mImageViewBottomAvatar = Utils.castView(view, R.id.sr_id_player_ver_pager_bottom_avatar, "field 'mImageViewBottomAvatar'", ImageView.class);
    bottomAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_nickname, "field 'mTextViewBottomNickname' and method 'onUserInfoLayoutClicked'");
    target.mTextViewBottomNickname = Utils.castView(view, R.id.sr_id_player_ver_pager_bottom_nickname, "field 'mTextViewBottomNickname'", TextView.class);
    bottomNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    // From here, views without a click handler are bound with a single typed lookup and no
    // listener.
    target.mTextViewBottomTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_title, "field 'mTextViewBottomTitle'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_video_player, "field 'mVideoPlayer'", SoybeanVerPagerVideoPlayer.class);
    target.mTextViewGapTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_comment_gap_title, "field 'mTextViewGapTitle'", TextView.class);
    target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_praise_text, "field 'mTextViewPraiseText'", TextView.class);
    target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
    target.mTextViewCommentText = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_comment_text, "field 'mTextViewCommentText'", TextView.class);
    target.mLinearLayoutCommentLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_comment_layout, "field 'mLinearLayoutCommentLayout'", LinearLayout.class);
    // Found with the untyped findRequiredView, so this field is filled with a plain View and no
    // cast is applied.
    target.mViewBottomShadow = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_shadow, "field 'mViewBottomShadow'");
    target.mLinearLayoutBottomToolsLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_tools_layout, "field 'mLinearLayoutBottomToolsLayout'", LinearLayout.class);
    target.mFrameLayoutBottomInfoLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_info_layout, "field 'mFrameLayoutBottomInfoLayout'", FrameLayout.class);
    target.mViewBottomProgress = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_progress, "field 'mViewBottomProgress'");
    target.mLinearLayoutTitleInfoLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_title_info_layout, "field 'mLinearLayoutTitleInfoLayout'", LinearLayout.class);
    target.mTextViewTitleNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_title_nickname, "field 'mTextViewTitleNickname'", TextView.class);
    target.mImageViewTitleAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_title_avatar, "field 'mImageViewTitleAvatar'", ImageView.class);
    // The title relation button is bound without a listener, unlike the comment and bottom
    // relation buttons.
    target.mTextViewTitleRelationBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_title_relation_btn, "field 'mTextViewTitleRelationBtn'", TextView.class);
    target.mLinearLayoutBottomInfoChild01 = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_info_child_01, "field 'mLinearLayoutBottomInfoChild01'", LinearLayout.class);
    target.mLinearLayoutBottomInfoChild02 = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_info_child_02, "field 'mLinearLayoutBottomInfoChild02'", LinearLayout.class);
    // The play button goes to onPlayBtnClicked, and the fullscreen button below goes to
    // onFullscreenBtnClicked.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_play_btn, "field 'mImageViewBottomPlayBtn' and method 'onPlayBtnClicked'");
    target.mImageViewBottomPlayBtn = Utils.castView(view, R.id.sr_id_player_ver_pager_bottom_play_btn, "field 'mImageViewBottomPlayBtn'", ImageView.class);
    bottomPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_full_btn, "field 'mImageViewBottomFullBtn' and method 'onFullscreenBtnClicked'");
    target.mImageViewBottomFullBtn = Utils.castView(view, R.id.sr_id_player_ver_pager_bottom_full_btn, "field 'mImageViewBottomFullBtn'", ImageView.class);
    bottomFullBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullscreenBtnClicked(v);
      }
    });
    target.mSeekBarBottomProgress = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_seek_bar, "field 'mSeekBarBottomProgress'", SeekBar.class);
    target.mTextViewBottomTime = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_bottom_time, "field 'mTextViewBottomTime'", TextView.class);
    target.mSpaceCommentMargin = Utils.findRequiredViewAsType(source, R.id.sr_id_player_ver_pager_comment_margin, "field 'mSpaceCommentMargin'", Space.class);
    // The holder has no field for this layout; the description names only the method, and the view
    // is kept only in bottomPraiseLayoutView.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_praise_layout, "method 'onBottomPraiseLayoutClicked'");
    bottomPraiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPraiseLayoutClicked(v);
      }
    });
    // The comment, share and input layouts below follow the same pattern: there is no holder
    // field, only a stored view and a listener.
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_comment_layout, "method 'onBottomCommentLayoutClicked'");
    bottomCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomCommentLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_share_layout, "method 'onBottomShareLayoutClicked'");
    bottomShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomShareLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_ver_pager_bottom_input_layout, "method 'onBottomInputLayoutClicked'");
    bottomInputLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomInputLayoutClicked(v);
      }
    });
  }

  /**
   * Releases the bindings in two steps: first every holder field set by the constructor, then the
   * listeners on the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerVerPagerViewHolder target = this.target;
    // A second call throws IllegalStateException; the guard also keeps the stored-view fields
    // below from being dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same holder fields the constructor assigned, including the typed views that have
    // no listener.
    target.mFrameLayoutPlayerRootLayout = null;
    target.mRecyclerViewCommentRecycler = null;
    target.mTextViewCommentRelationBtn = null;
    target.mImageViewCommentAvatar = null;
    target.mTextViewCommentNickname = null;
    target.mTextViewCommentTitle = null;
    target.mTextViewBottomRelationBtn = null;
    target.mImageViewBottomAvatar = null;
    target.mTextViewBottomNickname = null;
    target.mTextViewBottomTitle = null;
    target.mVideoPlayer = null;
    target.mTextViewGapTitle = null;
    target.mTextViewPraiseText = null;
    target.mImageViewPraiseIcon = null;
    target.mTextViewCommentText = null;
    target.mLinearLayoutCommentLayout = null;
    target.mViewBottomShadow = null;
    target.mLinearLayoutBottomToolsLayout = null;
    target.mFrameLayoutBottomInfoLayout = null;
    target.mViewBottomProgress = null;
    target.mLinearLayoutTitleInfoLayout = null;
    target.mTextViewTitleNickname = null;
    target.mImageViewTitleAvatar = null;
    target.mTextViewTitleRelationBtn = null;
    target.mLinearLayoutBottomInfoChild01 = null;
    target.mLinearLayoutBottomInfoChild02 = null;
    target.mImageViewBottomPlayBtn = null;
    target.mImageViewBottomFullBtn = null;
    target.mSeekBarBottomProgress = null;
    target.mTextViewBottomTime = null;
    target.mSpaceCommentMargin = null;

    // Each listener captures target, so clearing it drops the views' reference back to the holder
    // through the listener before the stored view is released.
    commentRelationBtnView.setOnClickListener(null);
    commentRelationBtnView = null;
    commentAvatarView.setOnClickListener(null);
    commentAvatarView = null;
    commentNicknameView.setOnClickListener(null);
    commentNicknameView = null;
    bottomRelationBtnView.setOnClickListener(null);
    bottomRelationBtnView = null;
    bottomAvatarView.setOnClickListener(null);
    bottomAvatarView = null;
    bottomNicknameView.setOnClickListener(null);
    bottomNicknameView = null;
    bottomPlayBtnView.setOnClickListener(null);
    bottomPlayBtnView = null;
    bottomFullBtnView.setOnClickListener(null);
    bottomFullBtnView = null;
    bottomPraiseLayoutView.setOnClickListener(null);
    bottomPraiseLayoutView = null;
    bottomCommentLayoutView.setOnClickListener(null);
    bottomCommentLayoutView = null;
    bottomShareLayoutView.setOnClickListener(null);
    bottomShareLayoutView = null;
    bottomInputLayoutView.setOnClickListener(null);
    bottomInputLayoutView = null;
  }
}
