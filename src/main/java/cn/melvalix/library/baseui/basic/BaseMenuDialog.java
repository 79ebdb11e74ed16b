/*
 * Builds bottom-anchored dialogs that show either a grid of menu items or a wheel picker for one
 * choice. All of them are held in the single static menuDialog, so dismissDialog closes whichever
 * was opened last. Each show method inflates its layout, wires cancel (and confirm) to
 * dismissDialog, then sizes the window to full screen width and the content's measured height
 * before calling show. The select variants keep the chosen index in the TextView's tag, so
 * reopening the picker on the same TextView starts at the previous choice. Opening a new dialog
 * replaces the static reference without dismissing the previous dialog.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.picker.wheel.WheelView;
import cn.melvalix.library.baseui.stub.picker.wheel.adapters.ArrayWheelAdapter;

/**
 * 底部菜单对话框
 */

public class BaseMenuDialog {
    /**
     * Shared by all three show methods and overwritten on each call, so dismissDialog can only
     * reach the most recently created dialog.
     */
    public static Dialog menuDialog;

    /**
     * 显示菜单对话框
     * @param context
     * @param datas 展示数据源
     */
    public static void showMenuOperationDialog(final Context context, String[] datas,
                                               final OnMenuSignleListener listener){
        menuDialog = new Dialog(context, R.style.Bottom_Dialog);
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.view_dialog_menu_operation, null);
        FullGridView gridView = (FullGridView) menuView.findViewById(R.id.gv_menu);
        // Item clicks reach the listener through the adapter; this method itself wires only the
        // cancel button.
        BaseMenuAdapter adapter = new BaseMenuAdapter(context,datas);
        adapter.setListener(listener);
        gridView.setAdapter(adapter);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        menuDialog.setContentView(menuView);
        Window mWindow = menuDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is the display's full pixel width, e.g. 1080 on a screen 1080 pixels wide, so the
        // dialog spans edge to edge at the bottom.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 is UNSPECIFIED mode with size 0, so the measured height is the
        // content's natural height.
        menuView.measure(0, 0);
        lp.height = menuView.getMeasuredHeight();
        lp.alpha = 9f;
        // The edited attributes only take effect once written back to the window, which is done
        // before show.
        mWindow.setAttributes(lp);
        menuDialog.show();
    }

    /**
     * 显示菜单选择对话框
     * @param context
     * @param datas
     * @param tv_select
     */
    public static void showMenuSelectDialog(final Context context, final String[] datas,
                                            final TextView tv_select){
        // The tag holds the index stored by the last confirm; with no tag the wheel starts at item
        // 0. A tag whose text is not an integer makes parseInt throw NumberFormatException before
        // any dialog is built.
        int position = 0;
        if(tv_select.getTag()!=null){
            position = Integer.parseInt(tv_select.getTag().toString());
        }
        menuDialog = new Dialog(context, R.style.Bottom_Dialog);
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.view_dialog_menu_select, null);
        final WheelView wheelView = (WheelView) menuView.findViewById(R.id.wheelview1);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, datas));
        int visibleItemsCount = 5;//默认显示5个选项
        wheelView.setVisibleItems(visibleItemsCount);
        wheelView.setCurrentItem(position);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        menuView.findViewById(R.id.tv_confrirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel index at click time and writes the item text and the index to
                // the TextView. For example, index 2 of {"A","B","C"} sets text "C" and tag 2,
                // which the next call parses back as the start position.
                tv_select.setText(datas[wheelView.getCurrentItem()]);
                tv_select.setTag(wheelView.getCurrentItem());
                dismissDialog();
            }
        });
        menuDialog.setContentView(menuView);
        Window mWindow = menuDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        menuView.measure(0, 0);//这两个参数，否则getMeasuredHeight的值可能是0
        lp.height = menuView.getMeasuredHeight();
        lp.alpha = 9f;
        mWindow.setAttributes(lp);
        menuDialog.show();
    }

    /**
     * 显示菜单选择对话框
     * @param context
     * @param datas
     * @param tv_select
     */
    public static void showMenuSelectDialog(final Context context, final String[] datas,
                                            final TextView tv_select, final OnMenuSignleListener onMenuSignleListener){
        // Same start-position rule as the two-argument variant: tag parsed as the index, or 0 when
        // there is no tag.
        int position = 0;
        if(tv_select.getTag()!=null){
            position = Integer.parseInt(tv_select.getTag().toString());
        }
        menuDialog = new Dialog(context, R.style.Bottom_Dialog);
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.view_dialog_menu_select, null);
        final WheelView wheelView = (WheelView) menuView.findViewById(R.id.wheelview1);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, datas));
        int visibleItemsCount = 5;//默认显示5个选项
        wheelView.setVisibleItems(visibleItemsCount);
        wheelView.setCurrentItem(position);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        menuView.findViewById(R.id.tv_confrirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select.setText(datas[wheelView.getCurrentItem()]);
                tv_select.setTag(wheelView.getCurrentItem());
                // Runs after the text and tag are updated and before the dialog closes. A null
                // listener throws here, after the TextView has already changed.
                onMenuSignleListener.onMenuSingleClick(wheelView.getCurrentItem());
                dismissDialog();
            }
        });
        menuDialog.setContentView(menuView);
        Window mWindow = menuDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        menuView.measure(0, 0);//这两个参数，否则getMeasuredHeight的值可能是0
        lp.height = menuView.getMeasuredHeight();
        lp.alpha = 9f;
        mWindow.setAttributes(lp);
        menuDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or the last one is not showing, and swallows
     * any exception from dismiss. The static reference is kept, so later calls just find it not
     * showing.
     */
    public static void dismissDialog(){
        if(menuDialog==null){
            return;
        }
        if(menuDialog.isShowing()){
            try{
                menuDialog.dismiss();
            }catch(Exception e){
            }
        }
    }
}
