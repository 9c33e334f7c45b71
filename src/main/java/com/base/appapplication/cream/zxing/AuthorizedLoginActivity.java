/*
 * Confirms a scanned login request for the locally stored user. On creation it reads an id from
 * the intent's JSON "data" extra and the raw "info" extra, then at once posts the first stored
 * user's details plus info to the server. The confirm button posts a second request that closes
 * the screen only when the reply's code is 200; cancel just closes it. Both requests share one
 * loading dialog field.
 */
package com.base.appapplication.cream.zxing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizedLoginActivity extends AppCompatActivity {
    TextView tv_confirm_btn;
    TextView tc_cancel_btn;
    /**
     * Filled from the "id" key of the data extra; it stays empty when the extra is missing, empty
     * or not valid JSON.
     */
    private String commonId = "";
    /**
     * Raw "info" extra, sent as the devices parameter in both requests; it is null when the intent
     * lacks it.
     */
    public String info = "";
    public LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_authorized);
        tv_confirm_btn = findViewById(R.id.tv_confirm_btn);
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successuserinfo();
            }
        });
        tc_cancel_btn = findViewById(R.id.tc_cancel_btn);
        tc_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
                commonId = jsonObject.optString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        info = getIntent().getStringExtra("info");
        // Starts the first request as soon as the screen opens, before the user taps anything.
        sendmsg();
    }

    public void sendmsg() {
        // Dismisses any dialog still showing before creating a new one, so repeated calls never
        // stack dialogs.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url = "https://m.shop.example/manystore/user/socketdata";
        // Reads all stored users but uses only the first; the list must hold at least one row, or
        // get(0) throws.
        List<loginBean> loginBeanList = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()
                .url(url)
                .addParams("user_uuid", loginBeanList.get(0).getUuid())
                .addParams("common_id", loginBeanList.get(0).getCommon_id())
                .addParams("head_url", loginBeanList.get(0).getHead_url())
                .addParams("username", loginBeanList.get(0).getUserType())
                .addParams("project_uuid", loginBeanList.get(0).getProject_uuid())
                .addParams("devices", info)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callbacks read the loading field when they run, so they dismiss
                        // whichever dialog is current at that moment.
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply body is not inspected; success only hides the dialog.
                        loading.dismiss();
                    }


                });
    }


    /**
     * Runs when confirm is tapped. It sends mobile in place of head_url and username, and unlike
     * sendmsg it acts on the reply.
     */
    public void successuserinfo() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url = "https://m.shop.example/manystore/user/loginwindwos";
        List<loginBean> loginBeanList = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()
                .url(url)
                .addParams("user_uuid", loginBeanList.get(0).getUuid())
                .addParams("common_id", loginBeanList.get(0).getCommon_id())
                .addParams("mobile", loginBeanList.get(0).getPhone())
                .addParams("project_uuid", loginBeanList.get(0).getProject_uuid())
                .addParams("devices", info)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        Log.e("response=response", response + "=《response》");
                        // Parses the body into ServerData with fastjson; code 200 finishes the
                        // screen, and any other code keeps it open with a toast asking to scan
                        // again.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            finish();
                        } else {
                            ToastUtils.showRoundRectToast("授权失败,请重新扫码");
                        }
                    }


                });
    }
}
