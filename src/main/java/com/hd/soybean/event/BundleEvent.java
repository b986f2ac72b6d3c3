/*
 * Event carrying a text and a Bundle, both set through setters and null until set;
 * EventPoster.postTextAndBundle posts it.
 */
package com.hd.soybean.event;

import android.os.Bundle;

public class BundleEvent
{
    private String text;

    private Bundle bundle;

    public void setText( String text )
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public Bundle getBundle()
    {
        return bundle;
    }

    public void setBundle( Bundle bundle )
    {
        this.bundle = bundle;
    }
}
