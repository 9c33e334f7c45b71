/*
 * Holds a server reply's code, info and data, with data kept as raw text so each caller can parse
 * it into the type it expects.
 */
package com.selrivik.uvdialog;

/**
 * 接口返回的外层结构 {code, info, data}，data 保留原始 JSON 文本
 */
public class ServerData {
    private int code;
    private String info;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
