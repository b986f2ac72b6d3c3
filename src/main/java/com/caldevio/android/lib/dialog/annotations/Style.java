package com.caldevio.android.lib.dialog.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and allowed only on types, so the values can be read reflectively from the
 * annotated class. The mask color is a full #aarrggbb int.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Style {
    /**
     * Sets the default animation to use when show and dismiss the dialog.
     * don't add style ,so view don't animation.default 0
     *
     * @return Default enter and exit animation.
     */
    int animationStyle() default 0;

    /**
     * Sets whether to allow the dialog to close when touched outside of
     * the dialog's bounds. The default is false.
     *
     * @return default setOutsideTouchable flag.
     */
    boolean outsideTouchable() default false;


    /**
     * Sets the background color of the translucent layer on the mask layer
     * style format for #aarrggbb.
     *
     * @return default argb color .
     */
    int maskLayoutColor() default 0;

}
