/*
 * Shows an about screen. After the window setup, getpackname wires each row to finish the
 * activity, open UserPoolActivity with a type extra, run the update check, or display the app's
 * version code. getpackname looks its views up by id, so it must run after setContentView.
 */
package com.base.appapplication.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.appapplication.R;
import com.base.appapplication.UserPoolActivity;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.CheckUpdate;
import com.selrivik.uvdialog.Dialog.LoadingDialog;

public class UpdatesActivity  extends SlidingActivity{

    LinearLayout yinsievent,iv_data,checkupdats;
    public LoadingDialog loading ;
    TextView iv_code;
    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // As in SeachListActivity, content lays out behind the status and navigation bars, and the
        // bar background flag lets the white navigation bar colour apply.
        View decorView = window.getDecorView();int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        getpackname();
}
public void getpackname(){
    LinearLayout close = findViewById(R.id.close);
    close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    yinsievent= findViewById(R.id.yinsievent);
    yinsievent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both this row and the terms row open UserPoolActivity; only the type extra, yinsi
            // here and serve below, tells them apart.
            Intent intent = new Intent(UpdatesActivity.this, UserPoolActivity.class);
            intent.putExtra("type","yinsi");
            startActivity(intent);
        }
    });
    iv_data=findViewById(R.id.iv_data);
    iv_data.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });
    checkupdats=findViewById(R.id.checkupdats);
    checkupdats.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Delegates to CheckUpdate with the message argument; what is shown is decided there.
            CheckUpdate.checkupdate(UpdatesActivity.this,"message");
        }
    });
    iv_code=findViewById(R.id.iv_code);
    // Shows the version code from APKVersionInfoUtils, not the version name.
    iv_code.setText("版本号："+ APKVersionInfoUtils.getVersionCode(this));

    //服务条款
    LinearLayout lineoutview = findViewById(R.id.lineoutview);
    lineoutview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(UpdatesActivity.this, UserPoolActivity.class);
            intent.putExtra("type","serve");
            startActivity(intent);
        }
    });
}

}
