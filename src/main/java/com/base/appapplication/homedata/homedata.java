/*
 * Holds four lists of count pairs under the properties homea to homed, as filled in by a parser or
 * by the setters. Each NumBean carries two int counts, a and b. Each setter replaces the whole
 * list, and each getter returns that same list object.
 */
package com.base.appapplication.homedata;

import java.util.List;

/**
 * 首页四个客户计数，每组第一项：a 为本人的数量，b 为项目的数量
 */
public class homedata {
    private List<NumBean> homea;
    private List<NumBean> homeb;
    private List<NumBean> homec;
    private List<NumBean> homed;

    public List<NumBean> getHomea() {
        return homea;
    }

    public void setHomea(List<NumBean> homea) {
        this.homea = homea;
    }

    public List<NumBean> getHomeb() {
        return homeb;
    }

    public void setHomeb(List<NumBean> homeb) {
        this.homeb = homeb;
    }

    public List<NumBean> getHomec() {
        return homec;
    }

    public void setHomec(List<NumBean> homec) {
        this.homec = homec;
    }

    public List<NumBean> getHomed() {
        return homed;
    }

    public void setHomed(List<NumBean> homed) {
        this.homed = homed;
    }

    /**
     * A key missing from the parsed data leaves a or b at the Java default of 0, not null.
     */
    public static class NumBean {
        private int a;
        private int b;

        public int getA() {
            return a;
        }

        public void setA(int a) {
            this.a = a;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }
    }
}
