/*
 * Shows one PopupWindow at a time at a gravity and offset relative to parentView, holding it in
 * the static commPopup. Both show methods first dismiss any popup already held. They differ only
 * in whether the popup is outside-touchable.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出框(精简)
 */
public class BasePopup {
    public static PopupWindow commPopup;

    /***
     * 展现弹窗
     * @param activity
     * @param popupView
     * @param width 自适应时可写LayoutParams.WRAP_CONTENT
     * @param height 自适应时可写LayoutParams.WRAP_CONTENT
     * @param parentView
     * @param gravity Gravity.CENTER
     * @param x
     * @param y
     */
    public static void showPopupWindow(Activity activity,View popupView,int width,int height, View parentView, int gravity, int x, int y) {
        // Closing the previous popup first means at most one popup from this class is open, and
        // commPopup always points at the visible one.
        dismissPopupWindow();
        commPopup = new PopupWindow(popupView, width, height);
        commPopup.setOutsideTouchable(true);
        commPopup.showAtLocation(parentView, gravity, x, y);
    }

    public static void showPopupWindowWain(Activity activity,View popupView,int width,int height, View parentView, int gravity, int x, int y) {
        dismissPopupWindow(activity);
        commPopup = new PopupWindow(popupView, width, height);
        // Only difference from showPopupWindow: outside touchable is false instead of true.
        commPopup.setOutsideTouchable(false);
        commPopup.showAtLocation(parentView, gravity, x, y);
    }

    /**
     * Clears the reference after dismissing, so a later show or dismiss finds no stale popup.
     */
    public static void dismissPopupWindow() {
        if (commPopup != null) {
            commPopup.dismiss();
            commPopup = null;
        }
    }

    public static void dismissPopupWindow(Activity activity) {
        if (commPopup != null) {
            commPopup.dismiss();
            commPopup = null;
        }
    }
}
