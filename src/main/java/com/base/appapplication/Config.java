/*
 * Static settings shared across the app: a server base address, two third-party app identifiers,
 * and debug and URL strings.
 */
package com.base.appapplication;

import android.content.Context;

public class Config {
    public static String dodebug = "";
    public static String doname = "https://m.appserver.example";
    public static String donameurl = "";
    public static String qq = "YOUR_QQ_APP_ID";
    public static String weixin = "YOUR_WEIXIN_APP_ID";
    public Context context;
}
