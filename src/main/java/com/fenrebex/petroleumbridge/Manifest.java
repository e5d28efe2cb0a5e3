/*
 * Holds custom permission names as nested string constants, in the layout of Android's
 * Manifest.permission.
 */
package com.fenrebex.petroleumbridge;

public final class Manifest {
    public static final class permission {
        /**
    	 * 允许一个程序收取推送消息
    	 */
        public static final String JPUSH_MESSAGE="com.fenrebex.petroleumbridge.permission.JPUSH_MESSAGE";
    }
}
