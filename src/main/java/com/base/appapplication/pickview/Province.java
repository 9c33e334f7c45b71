/*
 * Top level of the picker: the label is name, the value is the int id as text, and getSubs gives
 * the public citys list. index is not part of the OptionDataSet methods, so the picker's interface
 * never carries it; it comes back only through getIndex on the chosen Province.
 */
package com.base.appapplication.pickview;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.util.List;

/**
 * 选择器第一级选项；index 带上调用方要取回的值
 */
public class Province implements OptionDataSet {

    private int id;
    private String name;
    private String index;
    public List<City> citys;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<City> getSubs() {
        return citys;
    }

    @Override
    public String getValue() {
        return String.valueOf(id);
    }
}
