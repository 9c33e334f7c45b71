/*
 * Plain holder for the three loan inputs. Each field defaults to 0, so an unset rate or yearCount
 * reads as 0 and any division by them must check for that first.
 */
package com.base.appapplication.utils;

/**
 * 房贷计算的输入：金额(万元)、年利率(%)、年限
 */
public class LoanModel {

    private float amount;
    private float rate;
    private int yearCount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }
}
