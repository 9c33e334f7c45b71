/*
 * Keeps one static string shared across the process through a getter and setter; it reads null
 * until set.
 */
package com.selrivik.uvdialog;

public class DataHolder {
    private static String datas;

    public static String getData(){
        return datas;
    }

    public static void setData(String data){
        datas = data;
    }
}
