/*
 * Callbacks for a popup list, each given a TextView: when it shows, when an item is picked (with
 * its index and text), and when it closes.
 */
package cn.melvalix.library.baseui.listener;

import android.widget.TextView;

/**
 * 弹出列表回调
 */
public interface OnPopupListListener {
    void onPopupShow(TextView tv);

    void onPopupSelect(int index, String select, TextView tv);

    void onPopupDismiss(TextView tv);
}
