/*
 * Event holding one text, given at construction and replaceable through its setter.
 */
package com.hd.soybean.event;

public class TextMessageEvent
{
    private String text;

    public TextMessageEvent( String text )
    {
        this.text = text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
