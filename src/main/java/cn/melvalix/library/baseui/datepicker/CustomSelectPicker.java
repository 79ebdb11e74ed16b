/*
 * Bottom dialog wrapping one DatePickerView column. Each call to show builds a fresh dialog,
 * preselects an item and tracks the item the wheel last settled on. On confirm it passes that item
 * to the custom listener if one is set, and otherwise to the ResultHandler. Cancel just closes the
 * dialog. The loop flag is read when show runs, and the custom listener is read when confirm is
 * tapped.
 */
package cn.melvalix.library.baseui.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melvalix.library.baseui.R;

import java.util.List;

/**
 * 底部单列选择器：滚动选择，点确定后回调
 */
public class CustomSelectPicker {
    private final Context mContext;
    private final ResultHandler mResultHandler;
    /**
     * Read only inside show, so changing it afterwards does not affect a picker already open.
     */
    private boolean isLoop = true;
    private DatePickerView.onSelectListener mCustomeListener;
    private String mSelected;
    private Dialog mDialog;

    public CustomSelectPicker(Context context, ResultHandler resultHandler) {
        mContext = context;
        mResultHandler = resultHandler;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 设置后，确定时回调此监听（代替 ResultHandler）
     */
    public void addCustomeListener(DatePickerView.onSelectListener listener) {
        mCustomeListener = listener;
    }

    /**
     * @param datas  选项
     * @param select 预选项，不在选项中时选第一项
     */
    public void show(List<String> datas, String select) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_picker, null);
        DatePickerView pickerView = (DatePickerView) view.findViewById(R.id.dpv_select);
        pickerView.setData(datas);
        pickerView.setIsLoop(isLoop);
        // indexOf gives -1 for a missing or null select, which max turns into 0. datas must be
        // non-empty, because get(0) on an empty list throws.
        int index = Math.max(0, datas.indexOf(select));
        pickerView.setSelected(index);
        // Seeded here so confirming without touching the wheel returns the preselected item.
        mSelected = datas.get(index);
        pickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mSelected = text;
            }
        });

        // Kept in mDialog so dismiss() can close the most recently shown picker.
        final Dialog dialog = mDialog = new Dialog(mContext, R.style.Bottom_Dialog);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confrirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Checked when the button is tapped, so a listener added while the picker is open
                // still takes precedence over the ResultHandler.
                if (mCustomeListener != null) {
                    mCustomeListener.onSelect(mSelected);
                } else {
                    mResultHandler.handle(mSelected);
                }
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Bottom gravity plus a MATCH_PARENT width makes the picker span the screen along its
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 关闭正在显示的选择器
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 选择结果回调
     */
    public interface ResultHandler {
        void handle(String str);
    }
}
