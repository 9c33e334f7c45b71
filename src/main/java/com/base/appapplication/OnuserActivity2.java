/*
 * Displays the activity_onuser2 layout; initView and initData have empty bodies and onCreate does
 * not call them.
 */
package com.base.appapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OnuserActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onuser2);
    }
    public void initView(){

    }
    public void initData(){

    }
}
