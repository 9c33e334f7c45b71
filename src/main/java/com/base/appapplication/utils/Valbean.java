/*
 * Five strings that describe one chosen room, each set and read on its own. The positions b and c
 * are also strings, so they must go through Integer.parseInt before they can index a list, and
 * nothing here checks that they hold digits.
 */
package com.base.appapplication.utils;

/**
 * 选中的房间：a 楼号，b 单元下标，c 楼层下标（都从 0 起），d 房号，area 面积
 */
public class Valbean {
    private String a, b, c, d, area;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
