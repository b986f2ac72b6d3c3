/*
 * Supplies Lottie with the images an animation refers to by opening the asset at the asset's
 * directory name followed by its file name and decoding it into a Bitmap. An I/O error, or any
 * other throwable during opening or decoding, yields null.
 */
package com.hd.soybean.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader implements ImageAssetDelegate {

    private Context context;

    public AssetBitmapLoader(Context context) {
        this.context = context;
    }

    //从 assets 目录读取动画引用的图片，读取失败时返回 null
    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        try {
            // The two parts are joined with no separator, so the directory name must already end
            // with a slash, e.g. "images/" plus "img_0.png" gives "images/img_0.png".
            String bmPath = String.format("%s%s", asset.getDirName(), asset.getFileName());
            InputStream stream = context.getResources().getAssets().open(bmPath);
            try {
                return BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        } catch (Throwable throwable) {
            return null;
        }
    }
}
