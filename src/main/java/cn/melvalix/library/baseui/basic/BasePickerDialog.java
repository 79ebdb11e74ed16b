/*
 * Opens a bottom single-column picker over a list of strings and sends the chosen string either
 * into a TextView or to a DatePickerView.onSelectListener. The newest picker is kept in the static
 * customSelectPicker so that dismissPickerDialog can close it and clear the reference. Every
 * variant turns looping off and preselects a value, falling back to the first list entry. An empty
 * list makes datas.get(0) throw whenever that fallback is taken.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvalix.library.baseui.datepicker.CustomSelectPicker;
import cn.melvalix.library.baseui.datepicker.DatePickerView;

import java.util.List;

/**
 * 底部展示选择器对话框
 */

public class BasePickerDialog {
    /**
     * Holds only the newest picker; each show call replaces it without closing the previous one.
     */
    public static CustomSelectPicker customSelectPicker;

    /**
     * 底部单列选择对话框
     *
     * @param context
     * @param datas
     * @param result
     */
    public static void showSelectPicker(final Context context, List<String> datas,
                                        final TextView result) {
        customSelectPicker = new CustomSelectPicker(context, new CustomSelectPicker.ResultHandler() {
            @Override
            public void handle(String str) {
                result.setText(str);
            }
        });
        customSelectPicker.setIsLoop(false);
        // Preselects the TextView's current text, or the first entry when that text is blank after
        // trimming. The non-blank branch passes the untrimmed text.
        if (TextUtils.isEmpty(result.getText().toString().trim())) {
            customSelectPicker.show(datas, datas.get(0));
        } else {
            customSelectPicker.show(datas, result.getText().toString());
        }
    }

    /**
     * 底部单列选择对话框,并有监听与其他交互
     *
     * @param context
     * @param datas
     */
    public static void showSelectPicker(final Context context, List<String> datas, final DatePickerView.onSelectListener listener) {
        customSelectPicker = new CustomSelectPicker(context, new CustomSelectPicker.ResultHandler() {
            @Override
            public void handle(String str) {
                listener.onSelect(str);
            }
        });
        customSelectPicker.setIsLoop(false);
        // The listener is both registered on the picker and called from the result handler; how
        // the picker uses the registration is decided inside CustomSelectPicker.
        customSelectPicker.addCustomeListener(listener);
        customSelectPicker.show(datas, datas.get(0));
    }

    /**
     * 底部单列选择对话框,并有监听与其他交互
     *
     * @param context
     * @param datas
     */
    public static void showSelectPicker(final Context context, List<String> datas, String select, final DatePickerView.onSelectListener listener) {
        customSelectPicker = new CustomSelectPicker(context, new CustomSelectPicker.ResultHandler() {
            @Override
            public void handle(String str) {
                listener.onSelect(str);
            }
        });
        customSelectPicker.setIsLoop(false);
        customSelectPicker.addCustomeListener(listener);
        // A null or empty select falls back to the first list entry.
        customSelectPicker.show(datas, TextUtils.isEmpty(select) ? datas.get(0) : select);
    }

    /**
     * Returns early when nothing is held, so repeated calls do nothing after the first.
     */
    public static void dismissPickerDialog() {
        if (customSelectPicker == null) {
            return;
        }
        // Closes the picker on screen, then drops the reference.
        customSelectPicker.dismiss();
        customSelectPicker = null;
    }

}
