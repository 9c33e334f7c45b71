/*
 * Runs the first half of password recovery: the user enters a phone number, requests an SMS code,
 * and submits that code to be checked. The get-code button validates the number and calls send,
 * whose 200 reply goes through success to start a countdown on that button. The next-step button
 * calls checkcode, and a 200 reply opens ResetPasswordActivity with the phone number as the phone
 * extra, then closes this screen. Both requests share the loading field: each one dismisses any
 * dialog still held there and shows a new one, and its callbacks dismiss whatever the field holds
 * when they run.
 */
package com.base.appapplication.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.base.appapplication.R;
import com.base.appapplication.StatusBarUtil;
import com.base.appapplication.storage.RegexpUtils;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码，获取验证码
 */
public class ForgetPasswordActivity extends AppCompatActivity{

    EditText et_phone;
    EditText et_vcode;
    TextView tv_get_vcode_btn;
    TextView tv_next_step_btn;
    /**
     * Created on the first successful send and reused after that, so repeated sends share one
     * countdown.
     */
    private TimeCountUtil timeCountUtil;
    public LoadingDialog loading;//提示框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forget);
        Window window = getWindow();
        // Clears translucent bars and lays content out full-screen behind them while drawing the
        // bar backgrounds itself; the navigation bar is then painted white and the status bar
        // styled through StatusBarUtil.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        StatusBarUtil.setDrawable(this, R.drawable.write_bg);
        StatusBarUtil.setLightMode(this);

        //返回
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //填写手机号 验证码按钮
        et_phone = findViewById(R.id.et_phone);
        et_vcode = findViewById(R.id.et_vcode);

        //下一步 确认按钮
        tv_next_step_btn = findViewById(R.id.tv_next_step_btn);
        tv_next_step_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty code is rejected locally; whether the code is right is left to the
                // server.
                if (TextUtils.isEmpty(et_vcode.getText().toString())) {
                    ToastUtils.showRoundRectToast(getString(R.string.vcode_format_error));
                    return;
                }
                // The phone is read from the field again, so it is not re-validated against the
                // pattern on this path.
                checkcode(et_phone.getText().toString(),et_vcode.getText().toString());
            }
        });

        //获取验证码 按钮
        tv_get_vcode_btn = findViewById(R.id.tv_get_vcode_btn);
        tv_get_vcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验此手机号是否 正确合法
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showRoundRectToast(getString(R.string.phone_error_tip));
                    return;
                }
                // Accepts exactly 11 characters: a 1, one character from the bracket set, then
                // nine digits. For example 13800000000 passes, 12800000000 fails on its second
                // digit, and 1380000000 fails on length.
                String cellPhoneRegexp01 = "^1[3|4|5|7|8|9][0-9]{9}$";
                boolean validPhone = RegexpUtils.validate(et_phone.getText().toString(), cellPhoneRegexp01);
                if (!validPhone) {
                    ToastUtils.showRoundRectToast(getString(R.string.phone_error_tip));
                    return;
                }
                // Reached only after both the empty check and the pattern check have passed.
                send(et_phone.getText().toString());
            }
        });


    }

    public void send(String mobile){
        // Drops any dialog left from an earlier request, so the field holds one dialog at a time.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post()
                .url("https://m.sample-service.example/api/Login/sendcode")
                .addParams("mobile", mobile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                ToastUtils.showRoundRectToast("超时,请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                ServerData sdata= parse(response);
                // An unparsable reply gets the same toast as a network failure.
                if(sdata==null){
                    ToastUtils.showRoundRectToast("超时,请稍后再试");
                }else if(sdata.getCode()!=200){
                    if(sdata.getCode()==406){
                        ToastUtils.showRoundRectToast("账号锁定,请联系管理员");
                    }else if(sdata.getCode()==407){
                        ToastUtils.showRoundRectToast("账号禁止登录,请联系管理员");
                    }else  if(sdata.getCode()==408){
                        ToastUtils.showRoundRectToast("短信发送失败,请稍后重试");
                    }else {
                        ToastUtils.showRoundRectToast("用户不存在");
                    }
                }else{
                    // An empty message tells success to start the countdown rather than show a
                    // toast.
                    success("");
                }

            }
        });
    }
    public void checkcode(String mobile,String code){
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post()
                .url("https://m.sample-service.example/api/Login/checkcode")
                .addParams("mobile", mobile)
                .addParams("code", code)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                ToastUtils.showRoundRectToast("超时,请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                ServerData sdata= parse(response);
                if(sdata==null){
                    ToastUtils.showRoundRectToast("超时,请稍后再试");
                }else if(sdata.getCode()==200){
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("phone", et_phone.getText().toString());
                    startActivity(intent);
                    finish();
                }else {
                    // Any code other than 200 gets this message, not only a wrong code.
                    ToastUtils.showRoundRectToast("验证码错误");
                }
            }
        });
    }

    // An empty reply parses to null and one that is not JSON throws: both are a failed request.
    private static ServerData parse(String response){
        try {
            return JSON.parseObject(response,ServerData.class);
        } catch (JSONException e) {
            return null;
        }
    }

    public void success(String s){
        // A null or empty s starts the countdown; any other text is shown as a toast.
        if (TextUtils.isEmpty(s)) {
            if (timeCountUtil == null) {
                // Bound to the get-code button, which the countdown helper receives along with its
                // timing arguments.
                timeCountUtil = new TimeCountUtil(120000, 1000, tv_get_vcode_btn);
            }
            // The countDowning flag keeps a second successful send from restarting a countdown
            // that is still running.
            if (!timeCountUtil.countDowning) {
                timeCountUtil.start();
            }
        } else {
            ToastUtils.showRoundRectToast(s);
        }
    }
}
