/*
 * Describes one row. Every constructor goes through the two-argument one for uiId and title, then
 * adds either a placeholder or a value with its options. Fields that the chosen constructor does
 * not set stay null.
 */
package com.base.appapplication.utils;

import java.util.ArrayList;

/**
 * 房贷计算器的一行：uiId 是这一行的布局，也是它的类型
 */
public class FormModel {

    private int uiId;
    private String title;
    private String placeholder;
    private String value;
    /**
     * There is no getter for options here, so it is only stored.
     */
    private ArrayList<String> options;

    public FormModel(int uiId, String title) {
        this.uiId = uiId;
        this.title = title;
    }

    //输入行：placeholder 是提示
    public FormModel(int uiId, String title, String placeholder) {
        this(uiId, title);
        this.placeholder = placeholder;
    }

    //选择行、结果行：value 是显示的值
    public FormModel(int uiId, String title, String value, ArrayList<String> options) {
        this(uiId, title);
        this.value = value;
        this.options = options;
    }

    public int getUiId() {
        return uiId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }
}
