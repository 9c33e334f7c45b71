/*
 * Shows short toasts through the context returned by AppApplication.getContext(), so callers need
 * no Context of their own. Both display methods run identical code, and init has an empty body.
 */
package com.base.appapplication.utils;

import android.widget.Toast;

import com.base.appapplication.AppApplication;

public class ToastUtils {


    /**
     * 短时间显示Toast
     *
     * @param msg 显示的内容
     */
    public static void showRoundRectToast(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void init(AppApplication application) {
    }

    public static void showToast(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


}
