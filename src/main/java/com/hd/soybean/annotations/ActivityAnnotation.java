package com.hd.soybean.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by reflection at runtime, so RUNTIME retention is required. It goes on the activity class
 * itself.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityAnnotation
{
    // The id of layout file for this activity,
    int layoutId() default 0;

    // Whether need to register EventBus for this activity
    boolean registerEventBus() default false;

    // Whether need to register network status watcher for this activity
    boolean registerNetworkWatcher() default false;

}
