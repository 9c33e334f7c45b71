/*
 * Flat list of member entries parsed from a response. Every field, including the count num and the
 * time createTime, stays a String, so any numeric or date use needs parsing by the caller.
 */
package com.base.appapplication.user;

import java.util.List;

/**
 * 团队工作日报：每个成员的最新动态与未读数
 */
public class MSgbean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String uuid;
        private String createName;
        private String headUrl;
        private String msgLast;
        private String createTime;
        /**
         * A key missing from the response leaves this null, and Integer.parseInt throws on null or
         * on non-digit text, so check before converting.
         */
        private String num;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getMsgLast() {
            return msgLast;
        }

        public void setMsgLast(String msgLast) {
            this.msgLast = msgLast;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
