package com.hd.soybean.event;

/**
 * Subscribers match on type alone. Posted by EventPoster.postSimpleEvent.
 */
public class SimpleEvent
{
    // Just a simple event, without params carried
}
