/*
 * Event pairing a SoybeanContentInfo with a text, both null until their setters run;
 * EventPoster.postContentAndText fills and posts it.
 */
package com.hd.soybean.event;

import com.hd.soybean.model.SoybeanContentInfo;

public class ContentAndTextEvent
{
    private SoybeanContentInfo contentInfo;

    public SoybeanContentInfo getContentInfo()
    {
        return contentInfo;
    }

    public void setContentInfo( SoybeanContentInfo contentInfo )
    {
        this.contentInfo = contentInfo;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    private String text;
}
