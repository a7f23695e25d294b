/*
 * Runtime-retained class annotation holding a layout resource id, read reflectively by the base
 * activities when getLayoutId returns -2; a value of -1 means no layout.
 */
package com.galbetra.PuTianTravel.activity.Base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLayout {
    int value();
}
