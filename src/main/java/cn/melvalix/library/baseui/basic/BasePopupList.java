/*
 * Drops a full-width list popup below parentView, filled from dataList through
 * BasicPopupListAdapter. It reports show, dismiss and item selection to an OnPopupListListener,
 * always passing along the TextView the list belongs to. The static commPopup and isShow track the
 * single open popup. Showing closes any previous popup first, and the dismiss listener resets
 * isShow and notifies the listener however the popup closes.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnPopupListListener;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.DensityUtil;

import java.util.List;

/**
 * 自定义弹出框(精简)
 */

public class BasePopupList {
    public static PopupWindow commPopup;


    public static void showPopupWindow(
            final Activity activity, List<String> dataList,
            final OnPopupListListener listListener, final TextView textView, View parentView
    ) {
        dismissPopupWindow();
        View contentView = activity.getLayoutInflater().inflate(R.layout.view_pop_list, null);
        FullGridView listView = (FullGridView) contentView.findViewById(R.id.lv_data);

        BasicPopupListAdapter adapter = new BasicPopupListAdapter(activity, dataList,textView);
        adapter.setListener(listListener);
        listView.setAdapter(adapter);

        // Window height minus 128dp plus the status bar height. If getWindowHeight gives 1920,
        // dip2px gives 384 and getStatusHeight gives 72, the height is 1920 - 384 + 72 = 1608 px.
        int height = DensityUtil.getWindowHeight(activity) - DensityUtil.dip2px(activity, 128) + DensityUtil.getStatusHeight(activity);
        commPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        commPopup.setOutsideTouchable(true);
        commPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether triggered by dismissPopupWindow or by a touch
                // outside, so onPopupDismiss is reported each time the popup goes away.
                isShow = false;
                if(listListener!=null){
                    listListener.onPopupDismiss(textView);
                }
            }
        });
        // A click on ll_popup only reports onPopupDismiss; it does not close the popup itself,
        // which is left to the listener.
        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener!=null){
                    listListener.onPopupDismiss(textView);
                }
            }
        });

        commPopup.showAsDropDown(parentView);
        // Every dismissal, dismissPopupWindow or an outside touch, resets isShow to false.
        isShow = true;
        // onPopupShow is reported after the popup is on screen and isShow is already true.
        if(listListener!=null){
            listListener.onPopupShow(textView);
        }
    }

    /**
     * True from showAsDropDown until any dismissal.
     */
    public static boolean isShow;

    public static void dismissPopupWindow() {
        // Cleared before dismiss. Dismissing also fires the onDismiss callback, which clears it
        // again and notifies the listener.
        isShow = false;
        if (commPopup != null) {
            commPopup.dismiss();
            commPopup = null;
        }
    }

}
