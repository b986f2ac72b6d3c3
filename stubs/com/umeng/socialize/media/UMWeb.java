// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here): a shared web page. The
// stand-in sends nothing, so the page is not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
