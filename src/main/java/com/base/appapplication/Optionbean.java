/*
 * JSON model of a reply that carries a status code, an info text and a list of option entries.
 * Each entry holds an int id, a name and a topUuid string.
 */
package com.base.appapplication;

import java.util.List;

/** The answer of Option/read_common_opion: the options of one list (top_uuid). */
public class Optionbean {
    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so an entry without an id keeps 0 rather than null.
         */
        private int id;
        private String name;
        private String topUuid;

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

        public String getTopUuid() {
            return topUuid;
        }

        public void setTopUuid(String topUuid) {
            this.topUuid = topUuid;
        }
    }
}
