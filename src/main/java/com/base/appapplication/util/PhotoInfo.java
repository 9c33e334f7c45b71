/*
 * Holds a public url string plus int fields w and h, which start at 0; the one-argument
 * constructor sets only url.
 */
package com.base.appapplication.util;

public class PhotoInfo {
    public String url;
    public int w;
    public int h;

    public PhotoInfo() {
    }

    public PhotoInfo(String url) {
        this.url = url;
    }
}
