/*
 * Three-level model of a dated response: data holds database, a list of day groups, and each group
 * carries a date, an item string and base, the records of that day. BaseBean adds nothing to
 * Dakabean.DataBean, so a day's records share its four fields.
 */
package com.base.appapplication.location;

import java.util.List;

/**
 * 按日期分组的工作日报
 */
public class Datebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DatabaseBean> database;

        public List<DatabaseBean> getDatabase() {
            return database;
        }

        public void setDatabase(List<DatabaseBean> database) {
            this.database = database;
        }

        /**
         * NowActivity copies a list of these groups into the list that backs its adapter.
         */
        public static class DatabaseBean {
            private String date;
            private String item;
            private List<BaseBean> base;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public List<BaseBean> getBase() {
                return base;
            }

            public void setBase(List<BaseBean> base) {
                this.base = base;
            }

            /** 当天的一条记录 */
            public static class BaseBean extends Dakabean.DataBean {
            }
        }
    }
}
