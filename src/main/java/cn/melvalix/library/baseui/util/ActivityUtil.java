/*
 * Keeps a static list of live activities in creation order and finishes them by exact class.
 */
package cn.melvalix.library.baseui.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：BaseActivity 在 onCreate 入栈、onDestroy 出栈
 */
public class ActivityUtil {
    private static final List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定类的所有界面
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy so the list can change during the loop; only exact class matches
        // count, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中位于指定界面之上的所有界面（栈中没有该界面时不关闭）
     */
    public static void finishToActivity(Class<?> cls) {
        // Scans from the newest entry, so the most recent instance of cls is the anchor. Example:
        // with A, B, C, D and cls B, C and D are finished and B stays.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                for (Activity activity : new ArrayList<>(activityStack.subList(i + 1, activityStack.size()))) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
