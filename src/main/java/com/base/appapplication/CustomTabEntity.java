/*
 * Tab contract: a title plus selected and unselected icon resource IDs.
 */
package com.base.appapplication;

public interface CustomTabEntity {
    int getTabSelectedIcon();

    String getTabTitle();

    int getTabUnselectedIcon();
}
