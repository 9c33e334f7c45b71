/*
 * Same three-level shape as Datebean, but for the good-news entries: data holds database, a list
 * of day groups, and each group holds date, newdate and base. BaseDTO adds nothing to
 * xibaobean.DataDTO, so a day's entries carry every field of that list's items.
 */
package com.base.appapplication.user;

import java.util.List;

/**
 * 按日期分组的喜报
 */
public class Datebase {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<DatabaseDTO> database;

        public List<DatabaseDTO> getDatabase() {
            return database;
        }

        public void setDatabase(List<DatabaseDTO> database) {
            this.database = database;
        }

        /**
         * NoFooterAdapteS receives lists of these groups.
         */
        public static class DatabaseDTO {
            private String date;
            private String newdate;
            private List<BaseDTO> base;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getNewdate() {
                return newdate;
            }

            public void setNewdate(String newdate) {
                this.newdate = newdate;
            }

            public List<BaseDTO> getBase() {
                return base;
            }

            public void setBase(List<BaseDTO> base) {
                this.base = base;
            }

            /** 当天的一条喜报 */
            public static class BaseDTO extends xibaobean.DataDTO {
            }
        }
    }
}
