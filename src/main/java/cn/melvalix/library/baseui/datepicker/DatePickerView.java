/*
 * Custom view that draws a vertical list of strings around a center row, with rows shrinking and
 * fading the farther they are from the center. Touch drags build up in mMoveLen, and each half row
 * of travel moves mCurrentSelected by one. On release, settle animates the offset back to zero and
 * reports the selected string. With looping on, indices wrap around the list ends; otherwise
 * dragging stops half a row past the first or last item.
 */
package cn.melvalix.library.baseui.datepicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，停下后回调 onSelectListener
 */
public class DatePickerView extends View {
    protected List<String> mDataList = new ArrayList<>();
    /**
     * 选中项下标
     */
    protected int mCurrentSelected;
    /**
     * 可见行数
     */
    protected int mVisibleCount = 5;
    /**
     * Read by indexAt to choose between wrapping and returning -1 at the list ends.
     */
    private boolean mIsLoop = true;
    /**
     * 拖动偏移(px)，向下为正
     */
    private float mMoveLen;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> datas) {
        // A null list becomes an empty one, and the selection and drag offset reset to the first
        // item.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indices are ignored and the current selection is kept.
        if (index >= 0 && index < mDataList.size()) {
            mCurrentSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * 是否首尾循环
     */
    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float itemHeight() {
        // Example: a height of 500 with 5 visible rows gives 100px per row.
        return (float) getHeight() / mVisibleCount;
    }

    /**
     * 选中项偏移 offset 行后的下标，越界(不循环时)返回 -1
     */
    private int indexAt(int offset) {
        // The list must be non-empty, because with looping on a size of zero would divide by zero.
        // Example with 5 items and current 0: offset -1 gives (-1 % 5 + 5) % 5 = 4 when looping,
        // and -1 when not.
        int size = mDataList.size();
        int index = mCurrentSelected + offset;
        if (mIsLoop) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float center = getHeight() / 2f;
        float itemHeight = itemHeight();
        float maxSize = itemHeight * 0.5f;
        // One extra row is drawn beyond the visible half on each side so rows sliding in during a
        // drag appear; 5 visible rows give offsets -3 to 3.
        int half = mVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            float y = center + i * itemHeight + mMoveLen;
            // 离中间越远字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - center) / center);
            // Example: height 500 (center 250, row 100, maxSize 50) with no drag puts the row at
            // offset 1 at y 350. Its scale is 1 - 100/250 = 0.6, giving text size 50 × 0.84 = 42
            // and alpha 80 + 105 = 185. The center row gets size 50 and alpha 255.
            mPaint.setTextSize(maxSize * (0.6f + 0.4f * scale));
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centers the glyphs on y, rather than using y
            // as the baseline.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    // Stops a running settle so the new drag continues from the current offset.
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                // Keeps the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                float itemHeight = itemHeight();
                // 拖过半行就换到上一项/下一项
                while (mMoveLen > itemHeight / 2 && indexAt(-1) >= 0) {
                    mCurrentSelected = indexAt(-1);
                    // Example with 100px rows: an offset of 70 switches to the previous item and
                    // leaves -30, so the drawn position stays continuous.
                    mMoveLen -= itemHeight;
                }
                while (mMoveLen < -itemHeight / 2 && indexAt(1) >= 0) {
                    mCurrentSelected = indexAt(1);
                    mMoveLen += itemHeight;
                }
                // 不循环时到头不能再拖
                mMoveLen = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * 回弹到选中项，然后回调
     */
    private void settle() {
        // Animates from the current offset back to 0 over 150 ms.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener fires right after the animation starts, before the rows finish moving back.
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
