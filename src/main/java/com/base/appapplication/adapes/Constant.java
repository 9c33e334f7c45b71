/*
 * Distinct int codes for home-list row types; ItemInfoListBean.getItemType returns only the first
 * five, and the adapter registers a layout for each of those five.
 */
package com.base.appapplication.adapes;

/**
 * 常量类
 */
public class Constant {
    //1、RecyclerView多item布局
    public static final int TYPE_TOP = 0XFF01;
    public static final int TYPE_LIST = 0XFF02;
    public static final int TYPE_HOU = 0XFF03;
    public static final int TYPE_A = 0XFF04;
    public static final int TYPE_B = 0XFF05;
    public static final int TYPE_NOT = 0XFF06;

}
