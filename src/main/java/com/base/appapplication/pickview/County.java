/*
 * Bottom level of the picker: name serves as both label and value, and getSubs returns null to
 * mark that nothing lies below.
 */
package com.base.appapplication.pickview;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.util.List;

/**
 * 选择器第三级选项
 */
public class County implements OptionDataSet {

    public String name;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public String getValue() {
        return name;
    }
}
