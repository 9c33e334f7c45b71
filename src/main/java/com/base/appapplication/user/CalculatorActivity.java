package com.base.appapplication.user;

import android.os.Bundle;

import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;

public class CalculatorActivity extends SlidingActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
    }
}
