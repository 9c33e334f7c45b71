package com.base.appapplication.gdr;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户，保存在本地数据库中
 */
@Entity
public class loginBean {

    @Id(autoincrement = true)
    private Long id;
    private String uuid;
    private String common_id;
    private String admin;
    private String userType;
    private String head_url;
    private String username;
    private String account;
    private String project_uuid;
    private String sex;
    private String age;
    private String card_id;
    private String address;
    private String phone;

    @Generated(hash = 1507379367)
    public loginBean(Long id, String uuid, String common_id, String admin, String userType, String head_url, String username, String account, String project_uuid, String sex, String age, String card_id, String address, String phone) {
        this.id = id;
        this.uuid = uuid;
        this.common_id = common_id;
        this.admin = admin;
        this.userType = userType;
        this.head_url = head_url;
        this.username = username;
        this.account = account;
        this.project_uuid = project_uuid;
        this.sex = sex;
        this.age = age;
        this.card_id = card_id;
        this.address = address;
        this.phone = phone;
    }

    @Generated(hash = 1926744981)
    public loginBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCommon_id() {
        return this.common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getAdmin() {
        return this.admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHead_url() {
        return this.head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProject_uuid() {
        return this.project_uuid;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCard_id() {
        return this.card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
