/*
 * Holds news items. data is a list of DataDTO entries, each with an id, title, agency, time and
 * body, all kept as plain strings behind getter and setter pairs.
 */
package com.base.appapplication.adapes;

import java.util.List;

/**
 * 新闻列表与新闻详情
 */
public class NewsBean {
    /**
     * Stays null until set. getData hands back the same list object that was stored.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * newsTime is kept as text and is neither parsed nor formatted here.
     */
    public static class DataDTO {
        private String uuid;
        private String newsTitle;
        private String newsAgent;
        private String newsTime;
        private String newsContent;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsAgent() {
            return newsAgent;
        }

        public void setNewsAgent(String newsAgent) {
            this.newsAgent = newsAgent;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }
    }
}
