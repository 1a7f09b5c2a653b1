package com.draverix.e.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 页面栈管理：BaseActivity 创建时入栈、销毁时出栈。
 */
public class ActivityUtils {

    private static final ActivityUtils sInstance = new ActivityUtils();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getScreenManager() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 关闭栈中所有该类的页面 */
    public void popActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finish(activity);
        }
    }

    /**
     * 关闭给定类的所有页面（调用处：选好城市后关掉两级城市选择页，看提醒详情时关掉闹钟页）
     */
    public void popAllActivityExcept(Class<?>... classes) {
        List<Class<?>> close = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (close.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    /** 关闭除给定类之外的所有页面 */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    private void finish(Activity activity) {
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
