/*
 * Loading dialog held in one static field. show creates and displays it, or only updates the
 * message if one is already showing. Every instance's Showing, setMessage and hide act on that
 * same dialog, and instances carry no state of their own.
 */
package cn.melvalix.library.baseui.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;

/**
 * 加载框：静态 show 打开的是全局唯一的一个加载框，各实例的 Showing/setMessage/hide 都作用于它
 */
public class LoadingDialog {
    /**
     * Null when no dialog exists; hide sets it back to null.
     */
    private static Dialog sDialog;

    public LoadingDialog(Context context) {
    }

    /**
     * 显示加载框（已在显示时只更新文字）
     */
    public static void show(Context context, String message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        // A dialog that is already visible keeps its original cancelable flag and cancel listener.
        if (sDialog != null && sDialog.isShowing()) {
            setText(message);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null);
        view.findViewById(R.id.iv_dialog_loading).startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.anim_pull_loading));
        sDialog = new Dialog(context, R.style.Theme_Dialog_Loading);
        sDialog.setContentView(view);
        sDialog.setCancelable(cancelable);
        sDialog.setOnCancelListener(cancelListener);
        setText(message);
        // For a finishing Activity the dialog is built but not shown, so Showing reports false and
        // the next show builds a new one.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            sDialog.show();
        }
    }

    public boolean Showing() {
        return sDialog != null && sDialog.isShowing();
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void hide() {
        if (sDialog != null) {
            sDialog.dismiss();
            // Clearing the field lets the next show create a fresh dialog.
            sDialog = null;
        }
    }

    private static void setText(String message) {
        if (sDialog == null) {
            return;
        }
        TextView tvMsg = (TextView) sDialog.findViewById(R.id.tv_dialog_msg);
        // A null or empty message hides the text line instead of showing a blank one.
        tvMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tvMsg.setText(message);
    }
}
