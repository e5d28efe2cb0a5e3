/*
 * Runtime retention lets BaseActivity read it with getAnnotation; the TYPE target means it can
 * annotate types only.
 */
package com.fenrebex.petroleumbridge.amodule.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * BaseActivity的页面参数：全屏（无状态栏、无标题栏）、是否显示标题栏
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityParam {
    boolean isFullScreen() default false;

    boolean isShowToolBar() default true;
}
