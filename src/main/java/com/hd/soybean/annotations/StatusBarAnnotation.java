/*
 * Runtime-visible class annotation holding a status bar view id, -1 by default, and a
 * translucent-status-bar flag, false by default.
 */
package com.hd.soybean.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface StatusBarAnnotation
{
    int statusBarViewId() default -1;

    boolean translucentStatusBar() default false;
}
