/*
 * Reads versionCode for this app's own package from PackageManager; if the package lookup fails, 0
 * is returned instead of an exception.
 */
package com.base.appapplication.user;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本号
 */
public class APKVersionInfoUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
