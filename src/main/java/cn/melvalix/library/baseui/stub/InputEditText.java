/*
 * EditText subclass that adds no behavior of its own; both constructors only pass their arguments
 * through.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class InputEditText extends EditText {

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
