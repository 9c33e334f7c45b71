/*
 * Holds one reply envelope made of a numeric code, a text info and a single nested DataDTO record
 * of customer fields, as plain mutable state with no logic. Callers fill it through the setters
 * and read it back through the getters. Nothing checks or converts values, so any field left unset
 * reads as null, or 0 for the two int fields. The nested record keeps nearly every value as text,
 * prices and times included, so parsing and formatting stay with whoever reads it.
 */
package com.base.appapplication.user;

/**
 * 客户信息实体类
 */

public class chientbean {

    /**
     * Status number of the reply. As a primitive int it starts at 0 rather than null, so a reader
     * cannot tell an absent code from an explicit 0.
     */
    private int code;
    /**
     * A single nested record, not a list. It stays null until setData is called, so callers must
     * null-check getData() before reading any customer field.
     */
    private DataDTO data;
    /**
     * Free text that travels with code; this class attaches no meaning to it and never reads it
     * itself.
     */
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataDTO instance itself, not a copy, so changes made through it are seen
     * by every holder of this bean.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Replaces the record reference wholesale; null is accepted and makes getData return null
     * afterwards.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Static nested, so instances need no enclosing chientbean and can be created, filled and
     * passed around on their own.
     */
    public static class DataDTO {
        /**
         * Three text properties declared on one line, ahead of the main field block. Their
         * accessors sit directly below rather than with the other pairs, but they behave exactly
         * like every other field.
         */
        private String lastdaofangtime,lasthuifangtime,username;

        /**
         * These four accessors come as two getters followed by two setters. Each still maps to one
         * field by name, e.g. getLastdaofangtime and setLastdaofangtime both touch lastdaofangtime
         * only.
         */
        public String getLastdaofangtime() {
            return lastdaofangtime;
        }

        public String getLasthuifangtime() {
            return lasthuifangtime;
        }

        public void setLastdaofangtime(String lastdaofangtime) {
            this.lastdaofangtime = lastdaofangtime;
        }

        public void setLasthuifangtime(String lasthuifangtime) {
            this.lasthuifangtime = lasthuifangtime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * The only non-String field in the record. As a primitive it reads 0 until set, unlike the
         * String fields, which read null.
         */
        private int id;
        /**
         * Identifiers here are held as String, so comparisons between them must use equals rather
         * than ==, which tests only reference identity.
         */
        private String uuid;
        private String type;
        private String customName;
        private String projectUuid;
        private String sex;
        /**
         * Phone values are text, so leading zeros and symbols such as '+' are kept exactly as
         * given; nothing here checks their form or length.
         */
        private String customPhone;
        private String sparePhone;
        private String cardNo;
        private String wechatCode;
        private String age;
        private String occupation;
        private String mianji;
        private String louceng;
        private String louhao;
        private String paytype;
        private String address;
        private String commonId;
        private String headPicture;
        private String companyId;
        private String createId;
        /**
         * Times are kept as raw text with no format enforced. Sorting them as strings orders them
         * by characters, not by time, unless every value shares one fixed-width format, so date
         * math needs parsing first.
         */
        private String createTime;
        private String updateId;
        private String updateTime;
        private String ownAgent;
        /**
         * status, isDelete, customType and stateType are all free text and the class fixes no
         * allowed values, so code that branches on them must match the exact strings the data
         * source supplies.
         */
        private String status;
        private String isDelete;
        private String customType;
        private String shopId;
        private String userPurchase;
        private String userCategory;
        private String remark;
        private String quarters;
        private String communityType;
        private String renchouPaihao;
        private String renchouPrice;
        private String renchouTime;
        private String zhnegxin;
        private String guanzhu;
        private String agentnum;
        /**
         * Fields with Price in their names are stored as text. Adding them needs parsing first:
         * "100" + "50" as Strings gives "10050", not 150.
         */
        private String priceAll;
        private String dingjingPrice;
        private String dingjingTime;
        private String shoufuPrice;
        private String shoufuTime;
        private String zhiye;
        private String dgtimlast;
        private String zhengxing;
        private String mobileBs;
        private String mobileG;
        private String mobileS;
        private String paydim;
        private String remakeBase;
        private String fhnum;
        private String dingxiangPrice;
        private String tuiren;
        private String tuiimages;
        private String stateType;
        private String shouqiPrice;
        private String fukuanTime;
        private String nums;
        private String helpremake;
        private String finashTime;
        private String finashImage;

        /**
         * Every accessor from here on is a plain pair with no validation, trimming or default.
         * Each setter stores exactly what it receives, null included, and each getter returns it
         * unchanged.
         */
        public int getId() {
            return id;
        }

        /**
         * Takes a primitive int, so null cannot be passed. An Integer that is null would throw on
         * unboxing before this method runs.
         */
        public void setId(int id) {
            this.id = id;
        }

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

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getProjectUuid() {
            return projectUuid;
        }

        public void setProjectUuid(String projectUuid) {
            this.projectUuid = projectUuid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCustomPhone() {
            return customPhone;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }

        public String getSparePhone() {
            return sparePhone;
        }

        public void setSparePhone(String sparePhone) {
            this.sparePhone = sparePhone;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getWechatCode() {
            return wechatCode;
        }

        public void setWechatCode(String wechatCode) {
            this.wechatCode = wechatCode;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getLouceng() {
            return louceng;
        }

        public void setLouceng(String louceng) {
            this.louceng = louceng;
        }

        public String getLouhao() {
            return louhao;
        }

        public void setLouhao(String louhao) {
            this.louhao = louhao;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommonId() {
            return commonId;
        }

        public void setCommonId(String commonId) {
            this.commonId = commonId;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getOwnAgent() {
            return ownAgent;
        }

        public void setOwnAgent(String ownAgent) {
            this.ownAgent = ownAgent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Accessor names follow JavaBean form, so the property derived from
         * getIsDelete/setIsDelete is named isDelete, matching the field, not delete.
         */
        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getCustomType() {
            return customType;
        }

        public void setCustomType(String customType) {
            this.customType = customType;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getUserPurchase() {
            return userPurchase;
        }

        public void setUserPurchase(String userPurchase) {
            this.userPurchase = userPurchase;
        }

        public String getUserCategory() {
            return userCategory;
        }

        public void setUserCategory(String userCategory) {
            this.userCategory = userCategory;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getQuarters() {
            return quarters;
        }

        public void setQuarters(String quarters) {
            this.quarters = quarters;
        }

        public String getCommunityType() {
            return communityType;
        }

        public void setCommunityType(String communityType) {
            this.communityType = communityType;
        }

        public String getRenchouPaihao() {
            return renchouPaihao;
        }

        public void setRenchouPaihao(String renchouPaihao) {
            this.renchouPaihao = renchouPaihao;
        }

        public String getRenchouPrice() {
            return renchouPrice;
        }

        public void setRenchouPrice(String renchouPrice) {
            this.renchouPrice = renchouPrice;
        }

        public String getRenchouTime() {
            return renchouTime;
        }

        public void setRenchouTime(String renchouTime) {
            this.renchouTime = renchouTime;
        }

        /**
         * zhnegxin here and zhengxing further down are separate fields with separate accessors;
         * writing one never changes the other.
         */
        public String getZhnegxin() {
            return zhnegxin;
        }

        public void setZhnegxin(String zhnegxin) {
            this.zhnegxin = zhnegxin;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }

        public String getAgentnum() {
            return agentnum;
        }

        public void setAgentnum(String agentnum) {
            this.agentnum = agentnum;
        }

        public String getPriceAll() {
            return priceAll;
        }

        public void setPriceAll(String priceAll) {
            this.priceAll = priceAll;
        }

        public String getDingjingPrice() {
            return dingjingPrice;
        }

        public void setDingjingPrice(String dingjingPrice) {
            this.dingjingPrice = dingjingPrice;
        }

        public String getDingjingTime() {
            return dingjingTime;
        }

        public void setDingjingTime(String dingjingTime) {
            this.dingjingTime = dingjingTime;
        }

        public String getShoufuPrice() {
            return shoufuPrice;
        }

        public void setShoufuPrice(String shoufuPrice) {
            this.shoufuPrice = shoufuPrice;
        }

        public String getShoufuTime() {
            return shoufuTime;
        }

        public void setShoufuTime(String shoufuTime) {
            this.shoufuTime = shoufuTime;
        }

        public String getZhiye() {
            return zhiye;
        }

        public void setZhiye(String zhiye) {
            this.zhiye = zhiye;
        }

        public String getDgtimlast() {
            return dgtimlast;
        }

        public void setDgtimlast(String dgtimlast) {
            this.dgtimlast = dgtimlast;
        }

        public String getZhengxing() {
            return zhengxing;
        }

        public void setZhengxing(String zhengxing) {
            this.zhengxing = zhengxing;
        }

        public String getMobileBs() {
            return mobileBs;
        }

        public void setMobileBs(String mobileBs) {
            this.mobileBs = mobileBs;
        }

        public String getMobileG() {
            return mobileG;
        }

        public void setMobileG(String mobileG) {
            this.mobileG = mobileG;
        }

        public String getMobileS() {
            return mobileS;
        }

        public void setMobileS(String mobileS) {
            this.mobileS = mobileS;
        }

        public String getPaydim() {
            return paydim;
        }

        public void setPaydim(String paydim) {
            this.paydim = paydim;
        }

        public String getRemakeBase() {
            return remakeBase;
        }

        public void setRemakeBase(String remakeBase) {
            this.remakeBase = remakeBase;
        }

        public String getFhnum() {
            return fhnum;
        }

        public void setFhnum(String fhnum) {
            this.fhnum = fhnum;
        }

        public String getDingxiangPrice() {
            return dingxiangPrice;
        }

        public void setDingxiangPrice(String dingxiangPrice) {
            this.dingxiangPrice = dingxiangPrice;
        }

        public String getTuiren() {
            return tuiren;
        }

        public void setTuiren(String tuiren) {
            this.tuiren = tuiren;
        }

        public String getTuiimages() {
            return tuiimages;
        }

        public void setTuiimages(String tuiimages) {
            this.tuiimages = tuiimages;
        }

        public String getStateType() {
            return stateType;
        }

        public void setStateType(String stateType) {
            this.stateType = stateType;
        }

        public String getShouqiPrice() {
            return shouqiPrice;
        }

        public void setShouqiPrice(String shouqiPrice) {
            this.shouqiPrice = shouqiPrice;
        }

        public String getFukuanTime() {
            return fukuanTime;
        }

        public void setFukuanTime(String fukuanTime) {
            this.fukuanTime = fukuanTime;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getHelpremake() {
            return helpremake;
        }

        public void setHelpremake(String helpremake) {
            this.helpremake = helpremake;
        }

        public String getFinashTime() {
            return finashTime;
        }

        public void setFinashTime(String finashTime) {
            this.finashTime = finashTime;
        }

        public String getFinashImage() {
            return finashImage;
        }

        /**
         * Last pair of the record. All fields are private, so a new field is reachable only once
         * it has its own get/set pair like the ones above.
         */
        public void setFinashImage(String finashImage) {
            this.finashImage = finashImage;
        }
    }
}
