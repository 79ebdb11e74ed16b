/*
 * Wheel picker built on DatePickerView. It maps wheel-style calls onto its data list, loop flag,
 * visible row count and selected index.
 */
package cn.melvalix.library.baseui.stub.picker.wheel;

import android.content.Context;
import android.util.AttributeSet;

import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.picker.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件（滚动与绘制同 DatePickerView）
 */
public class WheelView extends DatePickerView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        // Each item's text is copied into a new list, and setData resets the selection to the
        // first item, so call setCurrentItem after this.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items.add(adapter.getItemText(i).toString());
        }
        setData(items);
    }

    /**
     * 是否首尾循环
     */
    public void setCyclic(boolean isCyclic) {
        setIsLoop(isCyclic);
    }

    public void setVisibleItems(int count) {
        // Changes the row height, since each row is the view height divided by this count.
        mVisibleCount = count;
        invalidate();
    }

    public void setCurrentItem(int index) {
        // Out-of-range indices are ignored.
        setSelected(index);
    }

    public int getCurrentItem() {
        return mCurrentSelected;
    }
}
