/*
 * Event holding one text, set at construction and changeable through its setter;
 * EventPoster.postText posts it.
 */
package com.hd.soybean.event;

public class TextEvent
{
    private String text;

    public TextEvent( String text )
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }
}
