/*
 * Formats text for display: money strings rounded to two decimals, and every occurrence of a
 * keyword tinted in a given color.
 */
package cn.melvalix.library.baseui.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本工具
 */
public class TextTool {

    /**
     * 金额保留两位小数，空值按 0 处理，如 "12.5" -> "12.50"
     */
    public static String doubleToMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        // BigDecimal keeps the value exact, and HALF_UP turns "12.345" into "12.35". Text that is
        // not a number, including whitespace only, throws NumberFormatException.
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 关键字高亮（所有出现处），关键字为空时原样返回
     */
    public static CharSequence textHight(String text, String keyword, String color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            // Each match gets its own span, because setting one span object again would move it
            // rather than add a range. parseColor throws on an unknown color string.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: keyword "aa" in "aaa"
            // marks only positions 0 to 2.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return span;
    }
}
