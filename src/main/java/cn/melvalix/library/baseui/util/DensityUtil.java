/*
 * Converts dp to px and reads the status bar height and screen height from resources.
 */
package cn.melvalix.library.baseui.util;

import android.app.Activity;
import android.content.Context;

/**
 * 尺寸工具
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度(px)，取不到时为 0
     */
    public static int getStatusHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which leads to 0 here.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getWindowHeight(Activity activity) {
        // This is the display height in pixels reported by the resources' display metrics.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
