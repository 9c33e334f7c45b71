/*
 * JSON model for a list of customer categories; each entry has a name, an icon, a count and a
 * type, all kept as strings.
 */
package com.base.appapplication;

import java.util.List;

/**
 * 客户分类：名称、图标、数量、状态类型
 */
public class ChientBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String icon;
        /**
         * Held as a String, so it needs parsing before any arithmetic.
         */
        private String count;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
