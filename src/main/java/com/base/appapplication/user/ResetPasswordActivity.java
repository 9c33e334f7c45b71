/*
 * Lets the user set a new password after ForgetPasswordActivity has checked the SMS code. The
 * confirm button runs both entries through checkPwdStatus, requires the two to match, and then
 * calls send with the phone extra and the new password. A 200 reply shows a success toast and
 * closes the screen. Any other reply, or a network error, shows a toast and leaves the user here
 * to try again.
 */
package com.base.appapplication.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.base.appapplication.StatusBarUtil;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResetPasswordActivity extends AppCompatActivity{

    EditText ed_password;
    EditText et_password_again;
    TextView tv_confirm_btn;
    public LoadingDialog loading;//提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Clears translucent bars and lays the content out full-screen behind them; the navigation
        // bar is then set white and StatusBarUtil styles the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        StatusBarUtil.setDrawable(this, R.drawable.write_bg);
        StatusBarUtil.setLightMode(this);

        //新密码
        ed_password = findViewById(R.id.ed_password);
        //再次输入密码
        et_password_again = findViewById(R.id.et_password_again);

        //重置密码按钮
        tv_confirm_btn = findViewById(R.id.tv_confirm_btn);
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries are checked one at a time, so an invalid first entry stops before the
                // second is examined and only one toast appears.
                if (!checkPwdStatus(ed_password.getText().toString()))
                    return;
                if (!checkPwdStatus(et_password_again.getText().toString()))
                    return;
                // The comparison is exact: abcdef and abcdef1 both pass the length rule but fail
                // here.
                if (!ed_password.getText().toString().equals(et_password_again.getText().toString())) {
                    ToastUtils.showRoundRectToast("两次密码不一致");
                    return;
                }

                //找回重置密码
                send(getIntent().getStringExtra("phone"), et_password_again.getText().toString());
            }
        });
    }

    /**
     * 判断密码
     */
    public boolean checkPwdStatus(String pwd) {
        // Whitespace-only input counts as empty, but the length rule below uses the untrimmed
        // string: six spaces fail here, ab cd (5 characters) fails on length, and abcdef passes.
        if (pwd.trim().length() == 0) {
            ToastUtils.showRoundRectToast(getString(R.string.password_not_empty));
            return false;
        }
        // The allowed length is 6 to 20 characters inclusive, so lengths 5 and 21 are both
        // rejected.
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showRoundRectToast(getString(R.string.password_rule));
            return false;
        }
        return true;
    }

    /**
     * 判断密码
     */
    public boolean checkPwdStatus(String pwd, String content) {
        // Applies the same two rules as the one-argument form, with content placed before each
        // toast text so the message can name the field.
        if (pwd.trim().length() == 0) {
            ToastUtils.showRoundRectToast(content + getString(R.string.not_empty));
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showRoundRectToast(content + getString(R.string.rule));

            return false;
        }
        return true;
    }

    public void send(String mobile,String password){
        // Any dialog still held from an earlier attempt is dismissed before the new one is shown.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post()
                .url("https://m.sample-service.example/api/Login/ResetPassword")
                .addParams("mobile", mobile)
                .addParams("password", password)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                ToastUtils.showRoundRectToast("超时,请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                ServerData sdata= JSON.parseObject(response,ServerData.class);
                // On 200, finishing returns to whatever screen lies below, because
                // ForgetPasswordActivity already closed itself when it opened this one.
                if(sdata.getCode()==200){
                    ToastUtils.showRoundRectToast("密码设置成功");
                    finish();
                }else {
                    ToastUtils.showRoundRectToast("设置失败,请稍后重试");
                }
            }
        });
    }

}
