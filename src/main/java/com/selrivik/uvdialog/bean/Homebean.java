/*
 * A plain bean holding a list of items, each with a uuid and a name, with only getters and
 * setters.
 */
package com.selrivik.uvdialog.bean;

import java.util.List;

/**
 * 用户可选的项目列表
 */
public class Homebean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
