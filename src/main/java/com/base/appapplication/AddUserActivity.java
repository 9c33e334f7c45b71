/*
 * Collects a new customer's details from five text fields and checks that the name is present and
 * the phone is 11 characters. It then posts them as one JSON string, together with the first local
 * user's ids and the selected project. The phone can arrive prefilled from the launching Intent.
 * On a 200 reply the screen returns result code 1066 with its own Intent and closes. Any other
 * code shows the server's info text, and any request error shows the same timeout message.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 新增客户：手机号由查询页带入，填写姓名等信息后登记
 */
public class AddUserActivity extends SlidingActivity {
    EditText username, mobile, goufangmudi, laiyuan, remark;
    /**
     * Request fields keyed by the names the server expects. The map is reused across taps, so a
     * later save overwrites the same five keys rather than adding new ones.
     */
    Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        cust();
        ((TextView) findViewById(R.id.title_tv)).setText("新增客户");
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = findViewById(R.id.username);
        mobile = findViewById(R.id.mobile);
        goufangmudi = findViewById(R.id.goufangmudi);
        laiyuan = findViewById(R.id.laiyuan);
        remark = findViewById(R.id.remark);
        // Only a non-null extra is copied, so opening the screen without one leaves the field
        // empty for typing.
        if (getIntent().getStringExtra("mobile") != null) {
            mobile.setText(getIntent().getStringExtra("mobile"));
        }
        findViewById(R.id.savebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savebtn();
            }
        });
    }

    /**
     * Validates in field order and stops at the first failure after showing its toast, so a
     * missing name is reported before a bad phone. Only the trimmed length of the phone is
     * checked: 11 characters pass, while 10 or 12 fail. Keys put into map before a failure stay
     * there.
     */
    public boolean getform() {
        if (username.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("customName", username.getText().toString().trim());
        }
        if (mobile.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("customPhone", mobile.getText().toString().trim());
        }
        // The three optional fields are always stored, as empty strings when nothing was typed.
        map.put("occupation", goufangmudi.getText().toString().trim());
        map.put("communityType", laiyuan.getText().toString().trim());
        map.put("remark", remark.getText().toString().trim());
        return true;
    }

    public void savebtn() {
        if (!getform()) {
            return;
        }
        // The whole map travels as a single json parameter rather than as one parameter per field.
        String json = JSON.toJSONString(map);
        // Both creator ids come from the first row of the local user table.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.appserver.example/api/Appapi/custom_add")
                .addParams("create_id", user.get(0).getUuid())
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("json", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            ToastUtils.showRoundRectToast("保存成功");
                            // Result code 1066 with the launching Intent lets the caller tell a
                            // successful save from a plain close, which leaves the default
                            // cancelled result.
                            setResult(1066, getIntent());
                            finish();
                        } else {
                            ToastUtils.showRoundRectToast(serverData.getInfo());
                        }
                    }
                });
    }
}
