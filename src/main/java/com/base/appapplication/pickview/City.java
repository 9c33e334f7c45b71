/*
 * Middle level of the option picker: getCharSequence shows name, getValue turns the int id into
 * text, and getSubs hands back the public counties list, which stays null until something assigns
 * it.
 */
package com.base.appapplication.pickview;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.util.List;

/**
 * 选择器第二级选项
 */
public class City implements OptionDataSet {

    private int id;
    private String name;
    public List<County> counties;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<County> getSubs() {
        return counties;
    }

    @Override
    public String getValue() {
        return String.valueOf(id);
    }
}
