/*
 * Formats dates as text with the China locale, making a new SimpleDateFormat on every call.
 * getDateTime keeps the minutes; getDateTimes and ConverToString give only the day and return the
 * same text.
 */
package com.base.appapplication.adapes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：表单里的时间、按天分组的日期、上传文件的日期目录
 */
public class DateUtils {

    //表单时间，如 2021-03-08 14:05
    public static String getDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    //日期，如 2021-03-08
    public static String getDateTimes(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    //上传目录名，如 2021-03-08
    public static String ConverToString(Date date) {
        return getDateTimes(date);
    }
}
