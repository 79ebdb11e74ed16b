/*
 * Shows text messages as a centered custom toast built from view_toast. A single static Toast is
 * reused so that a new message replaces the current text instead of stacking. The showToast
 * overloads and showToastNetError cancel and drop any existing toast before calling toast, so each
 * of them builds a fresh Toast; toast itself reuses mToastWain only when it is still set. A
 * Handler runnable cancels the toast 2000 ms after a new one is created. showDefaultToast bypasses
 * all of this and uses a plain platform toast.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.DensityUtil;

/**
 * 基本的传输消息
 */

public class BaseToast {
    public static void showToast(Activity activity, final String msg) {
        if (mToastWain != null) {
            mToastWain.cancel();
            mToastWain = null;
        }
        toast(activity, msg);
    }

    public static void showToastNetError(Activity activity) {
        if (mToastWain != null) {
            mToastWain.cancel();
            mToastWain = null;
        }
        toast(activity, activity.getString(R.string.str_net_error));
    }

    public static void showToast(Activity activity, CharSequence data) {
        if (mToastWain != null) {
            mToastWain.cancel();
            mToastWain = null;
        }

        // Null or empty data passes "" to toast, which returns without showing anything; the
        // previous toast has already been cancelled by this point.
        if (TextUtils.isEmpty(data)) {
            toast(activity, "");
            return;
        }

        toast(activity, data.toString());
    }

    /**
     * The resource string is resolved first; showToast then cancels again, which is harmless
     * because the field is already null.
     */
    public static void showToast(Activity activity, int stringId) {
        String string = activity.getResources().getString(stringId);
        if (mToastWain != null) {
            mToastWain.cancel();
            mToastWain = null;
        }
        showToast(activity, string);
    }


    /**
     * 显示默认的Toast
     *
     * @param mActivity
     * @param msg
     */
    public static void showDefaultToast(Activity mActivity, CharSequence msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have a Looper.
     */
    private static Handler mHandlerWain = new Handler();
    private static Runnable mRunnableWain = new Runnable() {
        public void run() {
            if (mToastWain != null) {
                mToastWain.cancel();
            }
        }
    };

    public static void toast(Activity activity, String msg) {
        // Null or empty messages return before any pending cancel is removed or any view is
        // touched.
        if (msg == null || msg.equals("")) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int subTop = DensityUtil.getWindowHeight(activity) / 6;
        // Removing the pending cancel keeps an older scheduled cancel from closing this message. A
        // cancel is only posted again when a new Toast is built, so a reused toast is not
        // cancelled by this runnable.
        mHandlerWain.removeCallbacks(mRunnableWain);
        if (mToastWain != null) {
            TextView tv_msg = (TextView) mToastWain.getView().findViewById(R.id.tv_msg_wain);
            tv_msg.setText(msg);
        } else {
            View toastView = layoutInflater.inflate(R.layout.view_toast, null);
            TextView tv_msg = (TextView) toastView.findViewById(R.id.tv_msg_wain);
            // The message view is fixed at 46dp high and wraps its width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(activity, 46));
            tv_msg.setLayoutParams(layoutParams);
            tv_msg.setText(msg);

            mToastWain = new Toast(activity);
            // Scheduled only when a new Toast is created: 2000 ms later the runnable cancels it.
            mHandlerWain.postDelayed(mRunnableWain, 2000);
            mToastWain.setGravity(Gravity.CENTER, 0, 0);
            mToastWain.setView(toastView);
        }
        mToastWain.show();
    }

    /**
     * Null when no toast exists; set by toast and cleared by the show methods. The runnable
     * cancels the toast but leaves the field set.
     */
    private static Toast mToastWain;
}
