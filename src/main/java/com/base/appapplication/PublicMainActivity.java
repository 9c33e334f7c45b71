/*
 * Screen on the swipe-back SlidingActivity base. It sets the activity_public_main layout, applies
 * immersive and light status-bar styling with the write_bg drawable through StatusBarUtil, and
 * closes itself when the leftIcon area is tapped.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.base.appapplication.sw.SlidingActivity;

public class PublicMainActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_main);
        setImmersive();
        setImmersive();
        StatusBarUtil.setDrawable(PublicMainActivity.this, R.drawable.write_bg);
        StatusBarUtil.setLightMode(PublicMainActivity.this);
        StatusBarUtil.setColorForSwipeBack(PublicMainActivity.this, R.drawable.write_bg);
        LinearLayout leftIcon= findViewById(R.id.leftIcon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
