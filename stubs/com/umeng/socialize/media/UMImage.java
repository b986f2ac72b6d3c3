// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here): a shared image. The stand-in
// sends nothing, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int imageRes) {
    }
}
