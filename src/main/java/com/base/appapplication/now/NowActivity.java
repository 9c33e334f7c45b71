/*
 * Shows one person's reports day by day in a grouped RecyclerView. onCreate wires the title, the
 * close button and the adapter over the shared item list, then initData posts the request. On code
 * 200 the parsed day groups replace the contents of item and the adapter is told to redraw. The
 * person is given by the data extra, or is the logged-in user when that extra is empty.
 */
package com.base.appapplication.now;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.location.Datebean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工作日报历史：按日期分组，本人的或 data 指定成员的
 */
public class NowActivity extends SlidingActivity {
    public LoadingDialog loading;
    private GroupedListAdapter adapter;
    /**
     * Handed to the adapter in onCreate and later refilled in place by onResponse with clear and
     * addAll, never reassigned.
     */
    private List<Datebean.DataBean.DatabaseBean> item = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        cust();
        ((TextView) findViewById(R.id.titles)).setText("工作日报");
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 9999 together with this page's starting intent.
                setResult(9999, getIntent());
                finish();
            }
        });
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initData runs, because onResponse calls notifyDataChanged
        // on it.
        adapter = new GroupedListAdapter(this, item);
        rvList.setAdapter(adapter);
        initData();
    }

    public void initData() {
        // Stays on screen until either callback dismisses it.
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        // Expects the local user table to hold at least one row: the first row supplies common_id
        // and also the default create_id.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra selects the
        // logged-in user's uuid as create_id.
        String member = getIntent().getStringExtra("data");
        OkHttpUtils.post().url("https://m.app-server.example/api/Location/getdakadatelist")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", TextUtils.isEmpty(member) ? user.get(0).getUuid() : member)
                .addParams("project_uuid", AppApplication.project_uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        // Every transport failure shows the same timeout message, whatever
                        // exception arrived.
                        Toast.makeText(NowActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        // The body is parsed twice: first into ServerData only to read code and
                        // info, then, on 200, into Datebean for the day groups.
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            Datebean base = JSON.parseObject(response, Datebean.class);
                            // Old groups are cleared before the new ones are added, so a repeated
                            // load does not show a day twice.
                            item.clear();
                            item.addAll(base.getData().getDatabase());
                            adapter.notifyDataChanged();
                        } else {
                            Toast.makeText(NowActivity.this, data.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
