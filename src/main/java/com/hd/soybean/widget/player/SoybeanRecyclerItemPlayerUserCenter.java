/*
 * Same preview player as SoybeanRecyclerItemPlayer, except that a tap on the video surface opens
 * the full player through startPlayerVerWithType with type 1. Everything else is inherited.
 */
package com.hd.soybean.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.hd.soybean.ui.SoybeanActivityLauncher;

/**
 * @desc: 个人中心item中仅做详情预览用
 */
public class SoybeanRecyclerItemPlayerUserCenter extends SoybeanRecyclerItemPlayer {

    public SoybeanRecyclerItemPlayerUserCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoybeanRecyclerItemPlayerUserCenter(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SoybeanRecyclerItemPlayerUserCenter(Context context) {
        super(context);
    }

    @Override
    protected void onClickUiToggle() {
        // 跳转至大的播放界面
        SoybeanActivityLauncher.startPlayerVerWithType(getContext(), contentInfo, 1);
    }

}
