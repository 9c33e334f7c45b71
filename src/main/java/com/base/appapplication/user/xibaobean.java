/*
 * List of good-news entries parsed from a response. Every field is a String except type, which is
 * an int, so a missing type reads as 0 while a missing string reads as null. Datebase reuses
 * DataDTO as its per-day entry type, so a change here also reshapes that grouped response.
 */
package com.base.appapplication.user;

import java.util.List;

/**
 * 喜报列表：认购/认筹的客户，type 为点赞数
 */
public class xibaobean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String uuid;
        private String customId;
        private String newsHead;
        private String newsName;
        private String newsNameSub;
        private String newsType;
        /**
         * renchouPrice and fhnum are text; convert them before summing or comparing, because as
         * strings "10" sorts before "9".
         */
        private String renchouPrice;
        private String fhnum;
        private String createtime;
        /**
         * The only numeric field; setType replaces the value outright, so any local count change
         * has to read it first.
         */
        private int type;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getNewsHead() {
            return newsHead;
        }

        public void setNewsHead(String newsHead) {
            this.newsHead = newsHead;
        }

        public String getNewsName() {
            return newsName;
        }

        public void setNewsName(String newsName) {
            this.newsName = newsName;
        }

        public String getNewsNameSub() {
            return newsNameSub;
        }

        public void setNewsNameSub(String newsNameSub) {
            this.newsNameSub = newsNameSub;
        }

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public String getRenchouPrice() {
            return renchouPrice;
        }

        public void setRenchouPrice(String renchouPrice) {
            this.renchouPrice = renchouPrice;
        }

        public String getFhnum() {
            return fhnum;
        }

        public void setFhnum(String fhnum) {
            this.fhnum = fhnum;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
