/*
 * Shows a screen where the stored user's name, type and avatar are displayed and a non-empty work
 * note can be submitted to the server. The submit button checks the note and calls saveData, which
 * shows a loading dialog and posts the note with event tag "10" and identifiers taken from the
 * first stored user row. A response with code 200 sets result code 1066 and closes the screen. Any
 * other code, or a network error, keeps the screen open and shows a toast.
 */
package com.base.appapplication.location;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OtherActivity extends SlidingActivity {
    EditText remake;
    TextView submitbtn,timenow,end,tv_address;
    public LoadingDialog loading;
    String address_str="",point="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
        // Zeroes the content frame's padding so the layout reaches the window edges.
        contentFrameLayout.setPadding(0, 0, 0, 0);
        Window window = getWindow();
        // Translucent bars are cleared and the content is laid out behind the system bars.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is then added, which the white navigation bar color
        // set below needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置状态栏颜色
        window.setNavigationBarColor(Color.WHITE); //底部
        cust();

        final TextView encelbtn = findViewById(R.id.encelbtn);
        encelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView head = findViewById(R.id.head);
        TextView username = findViewById(R.id.username);
        TextView zhiwei = findViewById(R.id.zhiwei);
        // Only the first row of the local user table is read; it supplies the name, type and
        // avatar path shown in the header.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        username.setText(user.get(0).getUsername());
        zhiwei.setText(user.get(0).getUserType());
        // The stored avatar path is relative and is appended to the server base before Glide loads
        // it.
        Glide.with(this).load("https://m.app-server.example"+user.get(0).getHead_url()).into(head);
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        remake = findViewById(R.id.remake);
        submitbtn = findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is trimmed first, so a note made only of spaces counts as empty and is
                // rejected with a toast.
                if(remake.getText().toString().trim().equals("")){
                    Toast.makeText(OtherActivity.this,"请输入工作内容",Toast.LENGTH_SHORT).show();
                }else{
                    // Tag "10" is what makes saveData show the completion toast on success.
                    saveData(address_str,remake.getText().toString().trim(),"10");
                }
            }
        });
    }
    /**
     * Posts one record for the current user and project and reacts to the server's code. The
     * loading dialog is dismissed on every outcome.
     */
    public void saveData(String address,String remake,String eventTag) {
        // Dismisses any dialog left from an earlier tap before a new one is made, so repeated
        // submits show only one dialog at a time.
        if(this.loading!=null){
            loading.dismiss();
            this.loading = null;
        }
        this.loading = new LoadingDialog(OtherActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.app-server.example/api/Location/saveData")
                .addParams("json", "")
                .addParams("event_tag", eventTag)
                .addParams("remake", remake)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("address", "none")
                .addParams("point", "0,0")
                .addParams("agent", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                loading.dismiss();
                Toast.makeText(OtherActivity.this,"网络缓慢,请稍后再试",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int i) {
                loading.dismiss();
                Log.e("A=result=", response + "=《result》");
                // Only the code field of the parsed reply is checked; 200 means success.
                ServerData data = JSON.parseObject(response, ServerData.class);
                if (data.getCode() == 200) {
                    if(eventTag.equals("10")){
                        ToastUtils.showRoundRectToast("工作提交完成");
                    }
                    // Result code 1066 with the launching intent tells the caller the record was
                    // saved before the screen closes.
                    setResult(1066, getIntent());
                    finish();
                } else {
                    ToastUtils.showRoundRectToast("打卡失败");
                }

            }
        });

    }
}
