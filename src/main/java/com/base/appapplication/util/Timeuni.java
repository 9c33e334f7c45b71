/*
 * Compares the current local hour with START_HOUR.
 */
package com.base.appapplication.util;

import java.util.Calendar;

/**
 * 上班时间判断
 */
public class Timeuni {
    //上班时间 9:00
    public static final int START_HOUR = 9;

    //现在是否还没到上班时间
    public static boolean isup() {
        // Only the hour, 0 to 23, is checked: at 08:59 this is true, and from 09:00 to the end of
        // the day it is false.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < START_HOUR;
    }
}
