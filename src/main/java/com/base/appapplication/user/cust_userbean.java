/*
 * Parsed search result: info is a String, so a total count must be parsed before any arithmetic,
 * and data holds the entries of the page. Each entry mixes customer fields with the fields of the
 * staff member attached to it.
 */
package com.base.appapplication.user;

import java.util.List;

/**
 * 关键字搜索客户：data 为当前页的客户，info 为总条数
 */
public class cust_userbean {
    /**
     * Integer.parseInt(info) throws NumberFormatException on null or non-digit text, and a missing
     * key leaves this null.
     */
    private String info;
    private List<DataDTO> data;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * uuid is the entry's own id, while bid further down is the staff member's uuid; the two
         * are separate values.
         */
        private String uuid;
        /**
         * Nothing here keeps type and types consistent with each other, so set them together.
         */
        private String type;//客户状态
        private String types;//客户状态名称
        private String customName;
        private String sparePhone;
        private String headUrl;
        private String username;// 员工昵称
        private String userType;// 员工职位
        /**
         * stateType is a separate string from type, and this class does not relate the two.
         */
        private String stateType;
        private String bid;// 员工uuid

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getSparePhone() {
            return sparePhone;
        }

        public void setSparePhone(String sparePhone) {
            this.sparePhone = sparePhone;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getStateType() {
            return stateType;
        }

        public void setStateType(String stateType) {
            this.stateType = stateType;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }
    }
}
