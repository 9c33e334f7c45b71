/*
 * Parsed list of bank rate entries, each holding an int id, the bank text and floatnum. floatnum
 * is text, so it needs Float.parseFloat before it can go into LoanModel.setRate.
 */
package com.base.appapplication.utils;

import java.util.List;

/**
 * Option/read_common_fangdai 的应答：每家银行的贷款利率
 */
public class fangdaibean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String bank;
        //年利率(%)，如 4.9
        private String floatnum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getFloatnum() {
            return floatnum;
        }

        public void setFloatnum(String floatnum) {
            this.floatnum = floatnum;
        }
    }
}
