/*
 * Keeps one static stack of live activities so that code anywhere can finish every open instance
 * of a given activity class. addActivity and removeActivity keep the stack current; finishActivity
 * removes the matches, then finishes them.
 */
package com.dorrivik.shierneng.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理：BaseActivity在onCreate时加入，在onDestroy时移除。
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity
     */
    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Matches are gathered first because removing from activityStack while the for-each walks
        // it would throw ConcurrentModificationException.
        List<Activity> activities = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                activities.add(activity);
            }
        }
        for (Activity activity : activities) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
