/*
 * Event wrapping one SoybeanContentInfo, given through the constructor or the setter;
 * EventPoster.postContentInfo uses the no-argument form with the setter.
 */
package com.hd.soybean.event;

import com.hd.soybean.model.SoybeanContentInfo;

public class ContentInfoEvent
{
    private SoybeanContentInfo contentInfo;

    public ContentInfoEvent( SoybeanContentInfo contentInfo )
    {
        this.contentInfo = contentInfo;
    }

    public ContentInfoEvent()
    {
    }

    public void setContentInfo( SoybeanContentInfo contentInfo )
    {
        this.contentInfo = contentInfo;
    }

    public SoybeanContentInfo getContentInfo()
    {
        return contentInfo;
    }
}
