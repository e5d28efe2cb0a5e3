/*
 * Static registry of live activities kept in a Stack. finishActivity(Activity) finishes an
 * activity only if it was registered and is not already finishing, and it takes the activity off
 * the stack either way. The class-based and finish-all variants both go through it.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：基类在创建时加入、销毁时移除
 */
public class ActivityUtil {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static Stack<Activity> getAppManager() {
        return activityStack;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束并移除指定的Activity
     */
    public static void finishActivity(Activity activity) {
        if (activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy, because finishActivity removes from the stack and changing the stack
        // mid-loop would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Each pass removes the top entry, so the loop always ends; activities are finished
            // from the most recently added down.
            finishActivity(activityStack.peek());
        }
    }
}
