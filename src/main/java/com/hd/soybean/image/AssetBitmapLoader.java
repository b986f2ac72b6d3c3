package com.hd.soybean.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.d_2;
import com.airbnb.lottie.h;

import java.io.IOException;

public class AssetBitmapLoader implements d_2 {

    private Context context;

    public AssetBitmapLoader(Context context) {
        this.context = context;
    }

    //从 assets 目录读取动画引用的图片，读取失败时返回 null
    @Override
    public Bitmap a(h asset) {
        try {
            String bmPath = String.format("%s%s", asset.e(), asset.d());
            return BitmapFactory.decodeStream(context.getResources().getAssets().open(bmPath));
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        } catch (Throwable throwable) {
            return null;
        }
    }
}
