/*
 * Holds one result envelope: an int code, an info text and a list of record objects, each record
 * being a flat set of String properties plus one int id. Callers fill and read it only through
 * get/set pairs. No method validates, converts or combines values, so every property returns
 * exactly what was last set. Unset String properties read as null, unset int properties as 0, and
 * the record list stays null until setData is called.
 */
package com.base.appapplication.chiaane;

import java.util.List;

public class Custom_Bean {

    /**
     * Reads as 0 when never set, so this field alone cannot tell an explicit zero from a code that
     * was never filled in.
     */
    private int code;
    /**
     * Free text with no format rule; it stays null until setInfo runs.
     */
    private String info;
    /**
     * Holds the exact list passed to setData, not a copy, so adding or removing items through
     * either reference changes what getData returns; null is kept as is and must be checked before
     * iterating.
     */
    private List<DataDTO> data;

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

    /**
     * Returns the stored reference itself, so a caller that sorts or clears the result changes
     * this bean's contents for every other holder of it.
     */
    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Replaces the reference as a whole and leaves the old list untouched; an empty list and null
     * are stored differently, which matters to callers that test for null before looping.
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static nested, so records are created without an enclosing Custom_Bean. No equals or
     * hashCode is overridden, so two records with identical values are still distinct, and the
     * outer list may hold duplicates.
     */
    public static class DataDTO {

        /**
         * Kept apart from occupation: each has its own accessor pair, so setting one never updates
         * the other.
         */
        private String zhiye;
        /**
         * Identifiers such as this one, shopId, commonId, createId and updateId are text, so "007"
         * and "7" are different values; compare them with equals, since == compares references.
         */
        private String companyId;
        /**
         * One of several phone-like text fields, with mobile_g, mobile_bs, customPhone and
         * sparePhone; each has its own setter, so updating one leaves the others at their old
         * values.
         */
        private String mobile_s;
        private String updateId;
        /**
         * Stored as String, so any text is accepted; numeric use needs parsing and a plan for null
         * or non-digit values.
         */
        private String age;
        private String louceng;
        private String remark;
        private String quarters;
        /**
         * Separate from headPicture; the two are never kept in step by this class.
         */
        private String head_url;
        private String wechatCode;
        private String paytype;
        private String dingxiang_price;
        private String address;
        /**
         * Amounts such as this one, shouqi_price, dingxiang_price, dingjing_price, renchou_price
         * and shoufu_price are Strings with no rounding or parsing, so compared as text "9" sorts
         * after "10"; parse before ordering or summing.
         */
        private String price_all;
        private String shouqi_price;
        private String userCategory;
        private String renchou_paihao;
        private String dgtimlast;
        /**
         * Count-like values here and in counta, countb, nums and fhnum are text; Integer.parseInt
         * throws NumberFormatException both on null and on non-digit input, so guard before
         * converting.
         */
        private String agentnum;
        private String counta;
        private String countb;
        private String createId;
        /**
         * Time values like this one, finash_time, shoufu_time, renchou_time, fukuan_time,
         * createTime and updateTime are raw text with no format check, so ordering or date math
         * must parse them first.
         */
        private String dingjing_time;
        private String finash_image;
        private String finash_time;
        private String nums;
        private String mobile_g;
        private String customPhone;
        private String shoufu_time;
        private String tuiimages;
        /**
         * Held as String, so leading zeros and non-digit characters survive; converting it to a
         * number would drop a leading 0.
         */
        private String cardNo;
        private String commonId;
        private String sparePhone;
        private String louhao;
        /**
         * Separate from createId, updateId and ownAgent; nothing here links or copies one into
         * another.
         */
        private String userid;
        private String renchou_time;
        private String headPicture;
        private String mianji;
        private String tuiren;
        private String occupation;
        /**
         * Separate from remark and helpremake; each of the three is read and written only through
         * its own accessor pair.
         */
        private String remake_base;
        private String updateTime;
        private String paydim;
        private String sex;
        /**
         * Status-like fields such as this one, state_type and customType accept any String, so
         * calling equals on one while it is unset throws NullPointerException; put the constant on
         * the left instead.
         */
        private String status;
        /**
         * A String rather than a boolean, so there is no fixed true or false value and null is
         * possible.
         */
        private String isDelete;
        private String customType;
        private String shopId;
        private String ownAgent;
        private String communityType;
        private String helpremake;
        /**
         * Separate from the int id; the two are never kept in sync by this class.
         */
        private String uuid;
        private String zhnegxin;
        private String customName;
        private String dingjing_price;
        private String renchou_price;
        private String fhnum;
        private String createTime;
        /**
         * Distinct from user_type, customType, communityType and userCategory; setting any one of
         * them leaves the rest unchanged.
         */
        private String type;
        private String shoufu_price;
        private String fukuan_time;
        private String state_type;
        private String paytype_a;
        private String userPurchase;
        /**
         * A plain stored value like the rest: nothing here fills it with the current time, so it
         * holds only what was last set.
         */
        private String now;
        /**
         * The only int in the record, so it reads as 0 when never set while the String fields read
         * as null; 0 therefore cannot serve as a real id without ambiguity.
         */
        private int id;
        private String guanzhu;
        private String username;// 员工昵称
        private String user_type;// 员工职位

        public String getFhnum() {
            return fhnum;
        }

        public String getPaydim() {
            return paydim;
        }

        public String getRemake_base() {
            return remake_base;
        }

        public String getTuiimages() {
            return tuiimages;
        }

        public String getTuiren() {
            return tuiren;
        }

        public void setFhnum(String fhnum) {
            this.fhnum = fhnum;
        }

        public void setPaydim(String paydim) {
            this.paydim = paydim;
        }

        public void setRemake_base(String remake_base) {
            this.remake_base = remake_base;
        }

        public void setTuiimages(String tuiimages) {
            this.tuiimages = tuiimages;
        }

        public void setTuiren(String tuiren) {
            this.tuiren = tuiren;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public String getFinash_image() {
            return finash_image;
        }

        public void setFinash_image(String finash_image) {
            this.finash_image = finash_image;
        }

        public String getFinash_time() {
            return finash_time;
        }

        public String getHelpremake() {
            return helpremake;
        }

        public void setFinash_time(String finash_time) {
            this.finash_time = finash_time;
        }

        public void setHelpremake(String helpremake) {
            this.helpremake = helpremake;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getFukuan_time() {
            return fukuan_time;
        }

        public void setFukuan_time(String fukuan_time) {
            this.fukuan_time = fukuan_time;
        }

        public String getShouqi_price() {
            return shouqi_price;
        }

        public void setShouqi_price(String shouqi_price) {
            this.shouqi_price = shouqi_price;
        }

        public String getState_type() {
            return state_type;
        }

        public void setState_type(String state_type) {
            this.state_type = state_type;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getNow() {
            return now;
        }

        public String getCounta() {
            return counta;
        }

        public String getCountb() {
            return countb;
        }

        public void setCounta(String counta) {
            this.counta = counta;
        }

        public void setCountb(String countb) {
            this.countb = countb;
        }

        public String getDingxiang_price() {
            return dingxiang_price;
        }

        public void setDingxiang_price(String dingxiang_price) {
            this.dingxiang_price = dingxiang_price;
        }

        public String getDgtimlast() {
            return dgtimlast;
        }

        public void setZhiye(String zhiye) {
            this.zhiye = zhiye;
        }

        /**
         * Reads mobile_bs, which is declared further down; Java lets methods refer to fields
         * declared later in the class.
         */
        public String getMobile_bs() {
            return mobile_bs;
        }

        public String getMobile_g() {
            return mobile_g;
        }

        public String getMobile_s() {
            return mobile_s;
        }

        public String getPaytype_a() {
            return paytype_a;
        }

        public String getZhiye() {
            return zhiye;
        }

        public void setMobile_g(String mobile_g) {
            this.mobile_g = mobile_g;
        }

        public void setDgtimlast(String dgtimlast) {
            this.dgtimlast = dgtimlast;
        }

        public void setMobile_bs(String mobile_bs) {
            this.mobile_bs = mobile_bs;
        }

        public void setMobile_s(String mobile_s) {
            this.mobile_s = mobile_s;
        }

        public void setPaytype_a(String paytype_a) {
            this.paytype_a = paytype_a;
        }

        /**
         * Declared after the methods that use it; moving it would not change behaviour, since
         * field order only matters for initializers and this one has none.
         */
        private String mobile_bs;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgentnum() {
            return agentnum;
        }

        public String getDingjing_price() {
            return dingjing_price;
        }

        public String getDingjing_time() {
            return dingjing_time;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public String getPrice_all() {
            return price_all;
        }

        public String getRenchou_price() {
            return renchou_price;
        }

        public String getRenchou_paihao() {
            return renchou_paihao;
        }

        public String getRenchou_time() {
            return renchou_time;
        }

        public String getShoufu_price() {
            return shoufu_price;
        }

        public String getShoufu_time() {
            return shoufu_time;
        }

        public String getZhnegxin() {
            return zhnegxin;
        }

        public void setAgentnum(String agentnum) {
            this.agentnum = agentnum;
        }

        public void setDingjing_price(String dingjing_price) {
            this.dingjing_price = dingjing_price;
        }

        public void setDingjing_time(String dingjing_time) {
            this.dingjing_time = dingjing_time;
        }

        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }

        public void setRenchou_time(String renchou_time) {
            this.renchou_time = renchou_time;
        }

        public void setPrice_all(String price_all) {
            this.price_all = price_all;
        }

        public void setRenchou_paihao(String renchou_paihao) {
            this.renchou_paihao = renchou_paihao;
        }

        public void setRenchou_price(String renchou_price) {
            this.renchou_price = renchou_price;
        }

        public void setShoufu_price(String shoufu_price) {
            this.shoufu_price = shoufu_price;
        }

        public void setShoufu_time(String shoufu_time) {
            this.shoufu_time = shoufu_time;
        }

        public void setZhnegxin(String zhnegxin) {
            this.zhnegxin = zhnegxin;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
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
    }
}
