package com.hd.soybean.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by reflection at runtime, so RUNTIME retention is required. It goes on the fragment class
 * itself.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentAnnotation
{
    // The id of layout file for this fragment,
    int layoutId() default 0;

    // Whether need to register EventBus for this fragment
    boolean registerEventBus() default false;

    // Whether need to register network status watcher for this fragment
    boolean registerNetworkWatcher() default false;

}
