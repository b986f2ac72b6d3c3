/*
 * Long constants for the four states a popup dialog reports through getState while its mask fades.
 */
package com.caldevio.android.lib.dialog;

public class DialogStates {
    public static final long STATE_SHOWN = 0x133;
    public static final long STATE_SHOWING = 0x135;
    public static final long STATE_HIDDEN = 0x137;
    public static final long STATE_HIDING = 0x139;
}
