/*
 * Customer detail screen. It loads one customer by the uuid passed in the Intent, fills ten
 * labelled text views from the first data entry, and offers seven buttons that open record forms
 * for that customer. Every form is started with request code 1066. When any of them returns,
 * whatever its result, the details are loaded again, and this screen sets result 1066 so its own
 * caller can refresh too.
 */
package com.base.appapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.Object_data;
import com.base.appapplication.addinfo.AddInfoActivity;
import com.base.appapplication.banli.RengouToActivity;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.chient.RenchouActivity;
import com.base.appapplication.finash.FinashActivity;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.view.AddrengouActivity;
import com.base.appapplication.view.TuiActivity;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 客户详情：读取 Appapi/getcustom_detail 显示客户，各个记录表单都从这里打开
 */
public class UserDateilActivity extends SlidingActivity implements View.OnClickListener {
    TextView title_tv;
    /**
     * The last parsed detail response. It stays null until the first successful load, and the
     * renchou and tuiren buttons read it.
     */
    Custom_Bean bean;
    /**
     * Customer uuid from the Intent. It is sent with the detail request and passed to every form
     * except renchou, which gets the whole bean through Object_data instead.
     */
    String uuid;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dateil);
        cust();
        uuid = getIntent().getStringExtra("uuid");
        type = getIntent().getStringExtra("type");
        title_tv = findViewById(R.id.title_tv);
        // The title comes from the caller rather than from the loaded data, so it shows before the
        // request returns.
        title_tv.setText(getIntent().getStringExtra("title"));
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All seven buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.write_follow, R.id.renchou, R.id.rengou, R.id.banli, R.id.finash, R.id.tuiren, R.id.paylog}) {
            findViewById(id).setOnClickListener(this);
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_follow://写跟进 → gdr.NewWriteFollowActivity (uuid)
                startActivityForResult(new Intent(this, com.base.appapplication.gdr.NewWriteFollowActivity.class).putExtra("uuid", uuid), 1066);
                break;
            case R.id.renchou://认筹/认购 → chient.RenchouActivity, Object_data.setBean(bean) 先
                Object_data.setBean(bean);
                startActivityForResult(new Intent(this, RenchouActivity.class), 1066);
                break;
            case R.id.rengou://认购 → view.AddrengouActivity (type=edit, uuid)
                startActivityForResult(new Intent(this, AddrengouActivity.class).putExtra("type", "edit").putExtra("uuid", uuid), 1066);
                break;
            case R.id.banli://办理 → banli.RengouToActivity (type=edit, uuid)
                startActivityForResult(new Intent(this, RengouToActivity.class).putExtra("type", "edit").putExtra("uuid", uuid), 1066);
                break;
            case R.id.finash://完成 → finash.FinashActivity (type=edit, uuid)
                startActivityForResult(new Intent(this, FinashActivity.class).putExtra("type", "edit").putExtra("uuid", uuid), 1066);
                break;
            case R.id.tuiren://退认 → view.TuiActivity (type=edit, uuid, state=客户状态)
                // The state extra is the type of the first entry of the last loaded bean, so it
                // reflects the most recent successful load. The title extra is fixed.
                startActivityForResult(new Intent(this, TuiActivity.class).putExtra("type", "edit").putExtra("uuid", uuid)
                        .putExtra("state", bean.getData().get(0).getType()).putExtra("title", "退认"), 1066);
                break;
            case R.id.paylog://付款记录 → addinfo.AddInfoActivity (uuid)
                startActivityForResult(new Intent(this, AddInfoActivity.class).putExtra("uuid", uuid), 1066);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1066) {//表单返回（保存后多数表单不设结果码）都重新读取
            initData();
            // Passes the refresh upward: result 1066 with the launching Intent is set after every
            // returned form, even one closed without saving.
            setResult(1066, getIntent());
        }
    }

    /**
     * Runs on create and after each form returns. Each successful reply replaces bean and rewrites
     * all ten fields, while an error leaves the previous text in place.
     */
    public void initData() {
        OkHttpUtils.post().url("https://m.appserver.example/api/Appapi/getcustom_detail")
                .addParams("uuid", uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("获取客户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsed first as ServerData only to check the code, then again as
                        // Custom_Bean for the fields, so a non-200 reply never replaces bean.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            bean = JSON.parseObject(response, Custom_Bean.class);
                            // Only the first entry of data is shown.
                            Custom_Bean.DataDTO item = bean.getData().get(0);
                            show(R.id.custom_name, "客户姓名：", item.getCustomName());
                            show(R.id.custom_phone, "联系电话：", item.getCustomPhone());
                            show(R.id.goufangmudi, "购房目的：", item.getOccupation());
                            show(R.id.laiyuan, "客户来源：", item.getCommunityType());
                            show(R.id.states, "客户等级：", item.getState_type());
                            show(R.id.tv_name, "置业顾问：", item.getUsername());
                            show(R.id.timedata, "登记时间：", item.getCreateTime());
                            show(R.id.counta, "跟进次数：", item.getCounta());
                            show(R.id.countb, "到访次数：", item.getCountb());
                            show(R.id.remark, "备注：", item.getRemark());
                        } else {
                            ToastUtils.showRoundRectToast(serverData.getInfo());
                        }
                    }
                });
    }

    /**
     * Writes the label followed by the value. A null value becomes an empty string, so a null
     * remark shows the label alone.
     */
    private void show(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (value == null ? "" : value));
    }
}
