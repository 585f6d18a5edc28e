/*
 * Holds one process-wide stack of activities through a static instance that is created eagerly.
 * Activities are pushed by addActivity. finishActivity takes an activity off the stack and
 * finishes it unless it is already finishing.
 */
package com.telvomex.yirenanmo.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /**
     * The stack keeps strong references to activities until finishActivity removes them.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The isFinishing check lets this be called after finish() without finishing the activity
     * twice. Removing an activity that is not on the stack does nothing.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
