/*
 * Draws one square cell of the user strip. The side of the cell is one fifth of the screen width
 * minus 24dp. Positions 0 to 3 show a user's avatar and nickname, and a click on them opens that
 * user's center. Every later position shows a fixed "more" icon and the label "全部用户", and a click
 * there goes through onRefresh to the listener set with setUserMoreClickListener.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanSearchResultUser01ViewHolder extends BaseSoybeanViewHolder implements RefreshListener {

    protected @BindView(R.id.sr_id_user_item_avatar)
    ImageView mImageViewAvatar;

    protected @BindView(R.id.sr_id_user_item_nickname)
    TextView mTextViewNickname;

    private RefreshListener userMoreListener;

    @Override
    protected void bindData(Object data) {
        bindUser((SoybeanUserInfo)data);
    }

    public SoybeanSearchResultUser01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_search_result_user_01);
    }

    @Override
    protected void onSetupViews() {
        Context context = itemView.getContext();
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Integer math, for example: a 1080px screen at density 3 gives 1080 − 72 = 1008, and 1008
        // / 5 = 201px for both width and height.
        int width = DisplayUtils.getScreenWidth(context) -
                DisplayUtils.dipToPixels(context, 24);
        layoutParams.height = layoutParams.width = width / 5;
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener(new ItemClickListener());
    }

    protected void bindUser(SoybeanUserInfo userInfo) {
        // Only the first four adapter positions bind the real user. The same cut-off in
        // ItemClickListener keeps the click behaviour in step with what was drawn.
        if(4 > getAdapterPosition()) {
            String avatarUrl = userInfo != null ? userInfo.getAvatar() : null;
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            // With a null URL or a failed load, the circle-cropped default avatar is shown.
            Glide.with(itemView).load(avatarUrl).apply(options).into(mImageViewAvatar);
            String nickname = userInfo != null ? userInfo.getNickname() : null;
            mTextViewNickname.setText(nickname);
        }else {
            // Clearing the Glide request first stops an avatar load started for a user this holder
            // showed earlier from overwriting the "more" icon.
            Glide.with(itemView).clear(mImageViewAvatar);
            mImageViewAvatar.setImageResource(R.drawable.sr_drawable_search_user_more);
            mTextViewNickname.setText("全部用户");
        }

    }

    public void setUserMoreClickListener(RefreshListener listener) {
        this.userMoreListener = listener;
    }

    @Override
    public void onRefresh() {
        if(userMoreListener != null) {
            userMoreListener.onRefresh();
        }
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Position 4 and later are the "more" cell, so the click is forwarded instead of
            // opening a user center.
            if(4 > getAdapterPosition()) {
                SoybeanActivityLauncher.startUserCenter(v.getContext(),
                        (SoybeanUserInfo) getData());
            }else {
                onRefresh();
            }
        }

    }

}
