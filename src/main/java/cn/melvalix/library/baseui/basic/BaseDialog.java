/*
 * Builds and shows app-wide dialogs through static methods. Each method builds a fresh Dialog,
 * inflates a layout, wires its buttons and places the window, then shows it only for an Activity
 * that is not finishing. Three static slots hold the latest dialog of each family: mDialogConfirm
 * for the confirm, bottom, center, version and share dialogs; mDialogPermission for the
 * permission, root and sign dialogs; and mDialogLoad for the loading indicator. The flags isShow
 * and isShowPermission are set true at the end of each show method and set false by the dismiss
 * listeners attached to the dialogs. dismissDialog and dismissDialogPermission close whatever the
 * slots currently hold, and mHandler lets code close the loading dialog by sending a message.
 */
package cn.melvalix.library.baseui.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;

/**
 * Holds no instance state: every member is static, so all callers share the same slots and flags.
 */
public class BaseDialog {

    /**
     * Holds the latest dialog from showDialog and from the bottom, center, agreement, version and
     * share methods. Each of those calls overwrites it, so only the newest one is reachable
     * through this field or dismissDialog.
     */
    public static Dialog mDialogConfirm;
    /**
     * Holds the latest dialog from showDialogPermission, showRootDialog or showSignDialog. It is
     * kept apart from mDialogConfirm so that a permission prompt does not replace a confirm
     * dialog.
     */
    public static Dialog mDialogPermission;
    public static Context mContext;
    public static Button mBtnConfirm;
    /**
     * Set true at the end of every method that fills mDialogConfirm, and set false by the dismiss
     * listener each of those methods attaches.
     */
    public static boolean isShow;
    /**
     * Same rule as isShow, but for the dialogs stored in mDialogPermission.
     */
    public static boolean isShowPermission;
    /**
     * Holds the loading dialog from showDialogLoading. A new one is built only when this one is
     * absent or not showing.
     */
    public static Dialog mDialogLoad;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * initializes this class.
     */
    public static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message whose what is 0 dismisses the current loading dialog. Any other value is
            // ignored.
            if(msg.what == 0){
                mDialogLoad.dismiss();
            }
        }
    };

    /**
     * 提示对话框
     *
     * @param context
     * @param view
     * @param strMsg
     * @param strCancel
     * @param strConfirm
     * @param mClickListenerCancel
     * @param mClickListenerConfirm
     * @param bOnlyConfirm
     */
    public static void showDialogOperate(Context context, View view, String strMsg, String strCancel,
                                         String strConfirm, View.OnClickListener mClickListenerCancel,
                                         View.OnClickListener mClickListenerConfirm, boolean bOnlyConfirm) {
        // Delegates to showDialog with the same arguments, so both names give the same dialog.
        showDialog(context, view, strMsg, strCancel, strConfirm, mClickListenerCancel,
                mClickListenerConfirm, bOnlyConfirm);
    }

    /**
     * Builds a centered message dialog with cancel and confirm buttons in mDialogConfirm. The body
     * is either the caller's view or the text message. A button label changes only when a
     * non-empty string is given. Each button dismisses the dialog before it runs the caller's
     * listener.
     */
    public static void showDialog(Context context, View view, String strMsg, String strCancel,
                                  String strConfirm, View.OnClickListener mClickListenerCancel,
                                  View.OnClickListener mClickListenerConfirm, boolean bOnlyConfirm) {

        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Theme_Dialog_Operation);
        // Captured in a final local so the button handlers close this exact instance, because a
        // later call can overwrite the static slot before a button is pressed.
        final Dialog dialogConfirm = mDialogConfirm;
        // Neither the back key nor an outside tap closes this dialog. Only its buttons or
        // dismissDialog do.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        // Resets the shared flag whenever this dialog is dismissed, whether by a button or by
        // dismissDialog.
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_operation, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        // A custom view replaces the text message: the container is shown and the message is
        // hidden. Without a view, the container is hidden and the message is shown only for
        // non-empty text. A null view with an empty message therefore leaves the message at its
        // layout visibility.
        if (view != null) {
            llDialog.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
            llDialog.addView(view);
        } else {
            llDialog.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(strMsg)) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(strMsg);
            }
        }

        // 取消按钮
        if (!TextUtils.isEmpty(strCancel)) {
            // The cancel label is replaced only for non-empty text. Otherwise the label from the
            // layout stays.
            Button btnCancel = (Button) mDialogView.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setText(strCancel);

        }
        // The handler is attached whether or not a label was given, and the caller's cancel
        // listener is optional.
        mDialogView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog this button belongs to, even when a newer one has taken
                // the slot.
                dialogConfirm.dismiss();
                if (mClickListenerCancel != null) {
                    mClickListenerCancel.onClick(v);
                }
            }
        });

        // Same order as cancel: this dialog is dismissed first, then the caller's listener runs if
        // one was given.
        mDialogView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        // With bOnlyConfirm, the cancel button and its divider are hidden and confirm gets the
        // default label. The strConfirm check below runs afterwards, so a non-empty strConfirm
        // still wins. Example: bOnlyConfirm true with strConfirm "OK" shows a single "OK" button;
        // with strConfirm null it shows "确认".
        if (bOnlyConfirm) {
            mDialogView.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
            mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
            TextView tvConfirm = (TextView) mDialogView.findViewById(R.id.btn_dialog_confirm);
            tvConfirm.setText("确认");
        }
        if (!TextUtils.isEmpty(strConfirm)) {
            Button btnConfirm = (Button) mDialogView.findViewById(R.id.btn_dialog_confirm);
            btnConfirm.setText(strConfirm);
        }

        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Centers the window. The size comes from the MATCH_PARENT by WRAP_CONTENT content params
        // and from the dialog style.
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog is shown only for an Activity that is not finishing. With any other context,
        // or a finishing Activity, the dialog is built but not shown, and it still sits in the
        // slot.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        // Set after the show check, whether or not show() ran.
        isShow = true;
    }

    /**
     * 底部提示窗口
     *
     * @param context
     * @param view
     */
    public static void showDialogBottom(Context context, View view) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Shows the caller's view as a full-width sheet at the bottom of the screen. The layout's
        // message, dividers and buttons are all hidden, so the sheet closes through the caller's
        // view, an outside tap or dismissDialog.
        mDialogConfirm.setCancelable(false);
        // An outside tap closes this sheet and runs the dismiss listener below, which resets
        // isShow.
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_bottom, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        // The caller's view fills the whole content area; the message, both dividers and the
        // button row are hidden.
        llDialog.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);
        llDialog.addView(view);

        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zeroes the decor view padding so that, together with the MATCH_PARENT width set below,
        // the sheet reaches both screen edges.
        mDialogConfirm.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The window attributes are changed and then written back with setAttributes, so the
        // full-width, wrap-height size takes effect.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 底部提示窗口
     *
     * @param context
     * @param view
     * @param onDismissListener
     */
    public static void showDialogBottom(Context context, View view, DialogInterface.OnDismissListener onDismissListener) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Builds the same bottom sheet as the two-argument overload, plus an optional caller
        // listener that runs on dismiss.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_bottom, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        llDialog.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);
        llDialog.addView(view);

        // A Dialog holds one dismiss listener. A non-null caller listener replaces the one above,
        // so the replacement resets isShow too.
        if(onDismissListener != null){
            mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                    // Runs after isShow is reset, so the caller's listener already sees the flag
                    // as false.
                    onDismissListener.onDismiss(dialog);
                }
            });
        }
        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogConfirm.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 中间提示窗口
     *
     * @param context
     * @param view
     */
    public static void showDialogCenter(Context context, View view) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Shows the caller's view in the center of the screen, using the bottom style with the
        // center layout. The message, dividers and buttons are hidden, as in the bottom sheet, and
        // an outside tap closes the dialog.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_center, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        llDialog.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);
        llDialog.addView(view);

        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pads the decor view on the left and right by 20 dp, converted to pixels by
        // DensityUtil.dip2px. With the MATCH_PARENT window width, this leaves that margin on each
        // side. Example: if dip2px returns 60, a 1080 px wide window leaves 960 px for the
        // content.
        mDialogConfirm.getWindow().getDecorView().setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 中间提示窗口 用户协议
     *
     * @param context
     * @param view
     */
    public static void showDialogCenterAgreement(Context context, View view) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Same centered dialog as showDialogCenter, except that an outside tap does not close it.
        // It closes only through code such as dismissDialog or a control in the caller's view.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_center, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        llDialog.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);
        llDialog.addView(view);

        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogConfirm.getWindow().getDecorView().setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 版本升级 提示窗口
     *
     * @param context
     * @param view
     */
    public static void showDialogVersion(Context context, View view) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Centered and not closed by an outside tap, like the agreement dialog, but the content
        // height is fixed rather than wrapped.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_center, null);
        LinearLayout llDialog = (LinearLayout) mDialogView.findViewById(R.id.ll_dialog_content);
        TextView tvMsg = mDialogView.findViewById(R.id.tv_dialog_msg);

        llDialog.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.view_line_v).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.ll_bottom_btns).setVisibility(View.GONE);
        llDialog.addView(view);

        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getWindowHeight((Activity) context) / 2));
        // The content height set just above is half of DensityUtil.getWindowHeight, using integer
        // division; for example, 1921 px gives 960 px. That call casts the context to Activity
        // before the instanceof check below, so this method needs an Activity context.
        mDialogConfirm.getWindow().getDecorView().setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT here lets the window wrap the fixed half-height content.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }


    /**
     * 转发分享 提示窗口
     *
     * @param context
     * @param showWX
     * @param showCircle
     * @param showSave
     * @param onShareListener
     */
    public static void showDialogShare(Context context, boolean showWX, boolean showCircle, boolean showSave, OnShareListener onShareListener) {
        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogConfirm = new Dialog(context, R.style.Bottom_Dialog);
        // Builds a bottom sheet of share options from its own layout. Each of the three options is
        // made visible and wired to onShareListener only when its flag is true; otherwise the
        // option keeps its visibility from the share layout.
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(true);
        mDialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        // 提示内容，标题
        View view = inflater.inflate(R.layout.view_dialog_share, null);
        // The listener is called without a null check, so it must be non-null whenever any flag is
        // true. A tap runs the callback but does not close the sheet; the sheet closes by an
        // outside tap or dismissDialog.
        if (showWX) {
            view.findViewById(R.id.tv_share_wx).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareListener.onShareWx();
                }
            });
        }
        if (showCircle) {
            view.findViewById(R.id.tv_share_wx_circle).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_share_wx_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareListener.onShareWxCircle();
                }
            });
        }
        if (showSave) {
            view.findViewById(R.id.tv_share_save).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_share_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareListener.onSavePic();
                }
            });
        }


        // -------------- 显示对话框 -----------------------
        mDialogConfirm.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero padding and full width place the sheet edge to edge at the bottom, as in
        // showDialogBottom.
        mDialogConfirm.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window dialogWindow = mDialogConfirm.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogConfirm.show();
            }
        }
        isShow = true;
    }

    /**
     * 显示数据加载框
     *
     * @param context 上下文
     * @param tips    提示语
     * @return Dialog
     */
    public static Dialog showDialogLoading(Context context, String tips) {

        // Returns null, not the existing dialog, when a loading dialog is already showing, so
        // callers must handle null. A stored dialog that is not showing is replaced.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogLoad = new Dialog(context, R.style.Theme_Dialog_Loading);
        // The back key does not close it. It is closed by dismissDialog or by a message with what
        // 0 sent to mHandler.
        mDialogLoad.setCancelable(false);

        // 提示内容，标题
        View view = inflater.inflate(R.layout.view_dialog_loading, null);
        ImageView ivLoad = (ImageView) view.findViewById(R.id.iv_dialog_loading);
        // The rotation animation is started on the image before the dialog is shown.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_pull_loading);
        ivLoad.startAnimation(operatingAnim);

        // The message view is shown only for non-empty tips. Otherwise it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(tips)) {
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(tips);
        }

        // ------------- 显示对话框 ------------------------
        mDialogLoad.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // As in the other show methods, only a live Activity context shows it.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialogLoad.show();
        }
        // Returns the new dialog even when the context check skipped show().
        return mDialogLoad;
    }

    /**
     * 显示数据加载框
     * 更新文字
     */
    public static void updateDialogText(String tips) {
        // Acts only on a showing loading dialog. The message view is found through the window's
        // decor view, because no reference to it is kept, and it is made visible in case it was
        // not shown when the dialog opened.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            ((TextView) mDialogLoad.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg)).setVisibility(View.VISIBLE);
            ((TextView) mDialogLoad.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg)).setText(tips);
        }
    }

    /**
     * 关闭显示框
     */
    public static void dismissDialog() {
        // Closes the loading dialog and then mDialogConfirm, each only if it is showing, and
        // swallows any exception from dismiss. The permission slot is left alone;
        // dismissDialogPermission handles it. Only the dialog currently in each slot is reached.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            try {
                mDialogLoad.dismiss();
            } catch (Exception e) {
            }
        }
        if (mDialogConfirm != null && mDialogConfirm.isShowing()) {
            try {
                mDialogConfirm.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示权限配置框
     *
     * @param context
     * @param view
     * @param strCancel
     * @param strConfirm
     * @param mClickListenerCancel
     * @param mClickListenerConfirm
     * @param bOnlyConfirm
     */
    public static void showDialogPermission(Context context, View view, String strCancel,
                                            String strConfirm, View.OnClickListener mClickListenerCancel,
                                            View.OnClickListener mClickListenerConfirm, boolean bOnlyConfirm) {

        // ------------------- 处理数据 --------------------------
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        // Built in the permission slot so it can stand alongside a dialog in mDialogConfirm. The
        // final local lets the buttons close this instance even if a later call replaces the slot.
        final Dialog dialogPermission = mDialogPermission;
        // Only the buttons or dismissDialogPermission close it; the back key and outside taps do
        // not.
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowPermission = false;
            }
        });
        // 提示内容，标题
        View mDialogView = inflater.inflate(R.layout.view_dialog_permiss_guide, null);

        // 取消按钮
        if (!TextUtils.isEmpty(strCancel)) {
            Button btnCancel = (Button) mDialogView.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setText(strCancel);

        }
        mDialogView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerCancel != null) {
                    mClickListenerCancel.onClick(v);
                }
            }
        });

        mDialogView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        // Same rule as showDialog: bOnlyConfirm hides cancel and its divider and sets "确认", and
        // then a non-empty strConfirm overrides that label.
        if (bOnlyConfirm) {
            mDialogView.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
            mDialogView.findViewById(R.id.view_line_h).setVisibility(View.GONE);
            TextView tvConfirm = (TextView) mDialogView.findViewById(R.id.btn_dialog_confirm);
            tvConfirm.setText("确认");
        }
        if (!TextUtils.isEmpty(strConfirm)) {
            Button btnConfirm = (Button) mDialogView.findViewById(R.id.btn_dialog_confirm);
            btnConfirm.setText(strConfirm);
        }

        // -------------- 显示对话框 -----------------------
        mDialogPermission.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialogPermission.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogPermission.show();
            }
        }
        // Reset to false by the dismiss listener attached above.
        isShowPermission = true;
    }

    /**
     * 关闭权限显示框
     */
    public static void dismissDialogPermission() {
        // Closes only the dialog currently in the permission slot, if it is showing, and swallows
        // any exception from dismiss.
        if (mDialogPermission != null && mDialogPermission.isShowing()) {
            try {
                mDialogPermission.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示ROOT配置框
     *
     * @param context
     * @param mClickListenerConfirm
     */
    public static void showRootDialog(Context context, View.OnClickListener mClickListenerConfirm) {
        // Replaces the permission slot with a single-button dialog. The back key and outside taps
        // do not close it.
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        final Dialog dialogPermission = mDialogPermission;
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowPermission = false;
            }
        });
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_dialog_root, null);

        // Dismisses the captured instance first, then runs the optional listener.
        rootView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        mDialogPermission.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialogPermission.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogPermission.show();
            }
        }
        isShowPermission = true;
    }

    /**
     * 显示 view_dialog_sign 对话框
     *
     * @param context
     * @param mClickListenerConfirm
     */
    public static void showSignDialog(Context context, View.OnClickListener mClickListenerConfirm) {
        // Same structure as showRootDialog but with the sign layout; it also replaces whatever the
        // permission slot held.
        mDialogPermission = new Dialog(context, R.style.Bottom_Dialog);
        final Dialog dialogPermission = mDialogPermission;
        mDialogPermission.setCancelable(false);
        mDialogPermission.setCanceledOnTouchOutside(false);
        mDialogPermission.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowPermission = false;
            }
        });

        View signView = LayoutInflater.from(context).inflate(R.layout.view_dialog_sign, null);

        signView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPermission.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(v);
                }
            }
        });
        mDialogPermission.setContentView(signView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialogPermission.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mDialogPermission.show();
            }
        }
        // Set after the show check, whether or not show() ran. The dismiss listener sets it back
        // to false.
        isShowPermission = true;
    }
}
