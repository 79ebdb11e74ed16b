/*
 * Formats a Date with a given pattern.
 */
package cn.melvalix.library.baseui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按格式输出日期，如 yyyy-MM-dd
     */
    public static String getDateStr(Date date, String pattern) {
        // A new formatter is made on each call, so no instance is shared between threads.
        // Locale.CHINA sets the localized text, such as month names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
