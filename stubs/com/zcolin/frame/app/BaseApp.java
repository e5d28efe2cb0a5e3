/*
 * Stand-in for ZFrame's application base (com.zcolin.frame, not served by a registry here):
 * only what the app calls. It keeps the application context for the frame's helpers.
 */
package com.zcolin.frame.app;

import android.app.Application;
import android.content.Context;

public class BaseApp extends Application {
    public static Context APP_CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        APP_CONTEXT = this;
    }
}
