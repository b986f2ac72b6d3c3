package com.caldevio.android.lib.dialog.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout param
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {

    /**
     * dialog width value;-1 and -2 or actual value;default -1
     *
     * @return width value
     */
    int width() default -1;

    /**
     * dialog height value;-1 and -2 or actual value;default -1
     *
     * @return height value
     */
    int height() default -1;

    /**
     * dialog layout view id;default 0
     *
     * @return layout id
     */
    int layoutId() default 0;

}
