/*
 * Wraps a list of day records, each holding four strings. DataBean is also the parent of the
 * per-day record type in Datebean, so any field added here appears in both responses.
 */
package com.base.appapplication.location;

import java.util.List;

/**
 * 今天的工作日报：打卡与客户动态，event_tag 为事件类型
 */
public class Dakabean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Every field is a String, and a key missing from the response leaves its field null.
         */
        private String event_tag;
        private String createtime;
        private String address;
        private String remake;

        public String getEvent_tag() {
            return event_tag;
        }

        public void setEvent_tag(String event_tag) {
            this.event_tag = event_tag;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemake() {
            return remake;
        }

        public void setRemake(String remake) {
            this.remake = remake;
        }
    }
}
