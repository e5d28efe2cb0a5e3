/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by a registry here): the app only
 * takes the application's context from it, which ZFrame's BaseApp keeps.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.zcolin.frame.app.BaseApp;

public class BMapManager {
    public static Context getContext() {
        return BaseApp.APP_CONTEXT;
    }
}
