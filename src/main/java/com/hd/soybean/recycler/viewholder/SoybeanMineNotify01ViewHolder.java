/*
 * Renders one notification row: a circle-cropped avatar, the nickname, the time, a message chosen
 * by notification type, and the original content. bindData casts the item to SoybeanNotifyInfo and
 * hands it to bindInfo, which reads each value null-safely from the info and its nested user info,
 * so a null item clears the texts instead of throwing. Each view is null-checked before use, and
 * setItemSelected lets the owner mark the row as selected.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanNotifyInfo;
import com.hd.soybean.model.SoybeanUserInfo3;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMineNotify01ViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_notify_item_avatar)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_notify_item_nickname)
    protected TextView mTextViewNickname;

    @BindView(R.id.sr_id_notify_item_time)
    protected TextView mTextViewTime;

    @BindView(R.id.sr_id_notify_item_content_current)
    protected TextView mTextViewContentCurrent;

    @BindView(R.id.sr_id_notify_item_content_origin)
    protected TextView mTextViewContentOrigin;

    public SoybeanMineNotify01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_notify_01);
    }

    @Override
    protected void bindData(Object data) {
        // A non-null item of another type throws ClassCastException here, while null passes the
        // cast and is handled by bindInfo.
        bindInfo((SoybeanNotifyInfo) data);
    }

    protected void bindInfo(SoybeanNotifyInfo info) {
        SoybeanUserInfo3 userInfo = null;
        if (null != info) {
            userInfo = info.getUserInfo();
        }

        String avatar = null;
        if (null != userInfo) {
            avatar = userInfo.getAvatar();
        }

        // Placeholder and error both use the default avatar, so a null avatar URL or a failed load
        // ends on that drawable; loading into the same ImageView replaces an earlier request when
        // the holder is reused.
        if (null != mImageViewAvatar) {
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.sr_drawable_avatar_default);
            options.placeholder(R.drawable.sr_drawable_avatar_default);
            options.circleCrop();
            Glide.with(itemView).asBitmap().load(avatar).apply(options).into(mImageViewAvatar);
        }

        String nickname = null;
        if (null != userInfo) {
            nickname = userInfo.getNickname();
        }

        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }

        // Null info maps to type 0, which matches none of the branches below, so currentContent
        // stays null and the view is cleared; any type outside 1 to 4 does the same.
        int type;
        if (null == info) {
            type = 0;
        } else {
            type = info.getTypeInt();
        }

        String currentContent = null;
        if (1 == type) {
            currentContent = "点赞了你的评论";
        }

        // Types 2 and 4 append the user info's content after the colon; with no user info the
        // format gets null, and Java's %s writes it as the word null.
        if (2 == type) {
            if (null == userInfo) {
                currentContent = String.format("回复了你的评论：%s",
                        (String) null);
            } else {
                currentContent = String.format("回复了你的评论：%s",
                        userInfo.getContent());
            }
        }

        if (3 == type) {
            currentContent = "点赞了你发表的内容";
        }

        if (4 == type) {
            if (null == userInfo) {
                currentContent = String.format("评论了你发表的内容：%s",
                        (String) null);
            } else {
                currentContent = String.format("评论了你发表的内容：%s",
                        userInfo.getContent());
            }
        }

        if (null != mTextViewContentCurrent) {
            mTextViewContentCurrent.setText(currentContent);
        }

        String time = null;
        if (null != info) {
            time = info.getTime();
        }

        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }

        String originContent = null;
        if (null != info) {
            originContent = info.getContentOrigin();
        }

        if (null != mTextViewContentOrigin) {
            mTextViewContentOrigin.setText(originContent);
        }
    }

    /**
     * Mirrors the selected flag onto the row's root view, independent of the bound data.
     */
    public void setItemSelected(boolean selected) {
        itemView.setSelected(selected);
    }
}
