/*
 * Area data as parsed: govArea lists the top entries, each with an id, a name, coordinates, a
 * letter and its own data entries, and each of those holds a name and a longitude.
 */
package com.base.appapplication.pickview;

import java.util.List;

/**
 * 选择器的原始数据：govArea 每项一个第一级选项，data 是它的第二级
 */
public class QueryAreaBackBean {

    private List<GovAreaBean> govArea;

    public List<GovAreaBean> getGovArea() {
        return govArea;
    }

    public void setGovArea(List<GovAreaBean> govArea) {
        this.govArea = govArea;
    }

    public static class GovAreaBean {
        /**
         * id is a String here, unlike the int ids of Province and City, so copying it across needs
         * Integer.parseInt.
         */
        private String id;
        private String name;
        /**
         * Coordinates are kept as strings. latitude and letter have setters only, so a parser can
         * fill them but callers cannot read them back.
         */
        private String longitude;
        private String latitude;
        private String letter;
        private List<dataBean> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<dataBean> getData() {
            return data;
        }

        public void setData(List<dataBean> data) {
            this.data = data;
        }

        /**
         * dataBean likewise exposes longitude only through a setter; name is its one readable
         * field.
         */
        public static class dataBean {
            private String name;
            private String longitude;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
