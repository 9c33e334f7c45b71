/*
 * A serializable record pairing a day number with a check status; the three constants give the
 * status values 1, 2 and 3 for check_status.
 */
package com.selrivik.uvdialog;

import java.io.Serializable;

public class CheckBean implements Serializable {
    public int day;
    /**
     * 未签到
     */
    public static final int CHECK_WAIT = 1;
    /**
     * 缺勤
     */
    public static final int CHECK_NO = 2;
    /**
     * 已签到
     */
    public static final int CHECKED = 3;
    public int check_status;

}
