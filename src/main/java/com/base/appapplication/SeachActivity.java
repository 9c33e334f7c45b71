/*
 * Search screen that looks up a customer by mobile number. Once the trimmed search box holds
 * exactly 11 characters, it posts the text to the find_m_name endpoint after a 100 ms delay. A 200
 * response replaces chientbeans with the single returned record, and any other code empties it. In
 * both cases innitViews rebuilds the list, and its empty view offers to add a new customer with
 * the typed number. Tapping the result opens the detail screen only when the signed-in user
 * created that record.
 */
package com.base.appapplication;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.user.chientbean;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SeachActivity extends SlidingActivity {
    RecyclerView mRecyclerView;
    BaseQuickAdapter  mAdapte;
    /**
     * Loaded when the activity is constructed. The first row supplies common_id, create_id and
     * usertype for every search, so the local user table must not be empty.
     */
    List<loginBean> user= DBMangeUser.get().getUserdatabaseDao().loadAll();
    /**
     * Holds at most one record, because getdata clears it and adds only bean.getData(); the item
     * click relies on this when it reads index 0.
     */
    List<chientbean.DataDTO> chientbeans=new ArrayList<>();
    LinearLayout close;
    DeleteEditText et_search_content;
    public LoadingDialog loading;
   /**
    * Runs the same query as user and is read only by the ownership check in the item click.
    */
   List<loginBean> main_info= DBMangeUser.get().getUserdatabaseDao().loadAll();

    /**
     * Anchored 11-digit mobile pattern. For example, 13812345678 matches as 138 followed by eight
     * digits, and 15412345678 fails because the digit after 15 may not be 4.
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);
        ViewGroup contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        // Removes the content frame's padding so the layout can reach under the system bars set up
        // below.
        contentView.setPadding(0, 0, 0, 0);
        Window window = this.getWindow();
        // 需要清除的FLAG
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // The translucent flags override explicit bar colours, so they are cleared. The layout
        // flags then let content draw behind both bars with stable insets.
        window.clearFlags(bits);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setNavigationBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        close=findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search_content=findViewById(R.id.et_search_content_seach);
        Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so without this 40x40 pixel
        // box the search icon would have no size.
        drawable.setBounds(0, 0, 40, 40);
        et_search_content.setCompoundDrawables(drawable, null, null, null);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // search as soon as a full 11-digit mobile number has been typed
                if(!et_search_content.getText().toString().trim().equals("")) {
                    // Only an exact trimmed length of 11 starts a search, and blank, shorter or
                    // longer input does nothing. Each edit that leaves 11 characters posts its own
                    // delayed request.
                    if(et_search_content.getText().toString().trim().length()==11) {
                        // The handler is bound to the UI thread's looper. The runnable runs there
                        // 100 ms later and reads the box's text at that moment, not at the
                        // keystroke.
                        Handler handler=new Handler();
                       handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               // Dismisses and clears any loading dialog still showing before the
                               // request starts.
                               if (loading != null) {
                                   loading.dismiss();
                                   loading = null;
                               }
                               getdata(et_search_content.getText().toString().trim());
                           }
                       },100);
                    }
                }
            }
        });
    }
    /**
     * Uses find, so an unanchored pattern matches any substring. With the ^ and $ in
     * PHONE_PATTERN, the whole input must match.
     */
    public static boolean isMatchered(String patternStr, CharSequence input){
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        if(matcher.find()){
            return true;
        }
        return false;
    }
    /**
     * Called after every response. Each call sets a new layout manager and adapter over
     * chientbeans, so the list or its empty view reflects the latest search.
     */
    public void innitViews(){
        mRecyclerView= findViewById(R.id.recyleview_seach);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapte=new BaseQuickAdapter<chientbean.DataDTO,BaseViewHolder>(R.layout.seachdataitem,chientbeans) {
            @Override
            protected void convert(BaseViewHolder helper, chientbean.DataDTO item) {
                TextView tv_names= helper.getView(R.id.tv_names);
                tv_names.setText(item.getCustomName());
                TextView tv_mobile=helper.getView(R.id.tv_mobile);
                tv_mobile.setText(item.getCustomPhone());
                TextView tv_type=helper.getView(R.id.tv_type);
                tv_type.setText("客户状态："+item.getType());
                TextView createtime_tv=helper.getView(R.id.createtime_tv);
                createtime_tv.setText("登记时间："+item.getCreateTime());
                TextView lasthuifangtime=helper.getView(R.id.lasthuifangtime);
                lasthuifangtime.setText("最后一次回访时间："+item.getLasthuifangtime());
                TextView lastdaofangtime=helper.getView(R.id.lastdaofangtime);
                lastdaofangtime.setText("最后一次到访时间："+item.getLastdaofangtime());
                TextView create_name=helper.getView(R.id.create_name);
                create_name.setText("业务接待人："+item.getUsername());
                TextView openactivity=helper.getView(R.id.openactivity);
                openactivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the view reports a pressed state. It opens
                        // AddUserActivity in add mode, prefilled with the searched text rather
                        // than the record's own phone.
                        if(v.isPressed()) {
                            Intent start = new Intent(SeachActivity.this, AddUserActivity.class);
                            start.putExtra("mobile", et_search_content.getText().toString().trim());
                            start.putExtra("type", "add");
                            startActivity(start);
                        }
                    }
                });
            }
        };
        mAdapte.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Reads index 0 whatever the position, which works because the list has at most one
               // entry. The detail screen opens only when the signed-in user's uuid equals the
               // record's createId; otherwise the tap does nothing.
               if(main_info.get(0).getUuid().equals(chientbeans.get(0).getCreateId())) {
                   Intent start = new Intent(SeachActivity.this, UserDateilActivity.class);
                   start.putExtra("title", "客户详情");
                   start.putExtra("type", chientbeans.get(0).getNums());
                   start.putExtra("uuid", chientbeans.get(0).getUuid());
                   startActivityForResult(start, 1066);
                   // Closes the search screen right after the detail screen is launched.
                   finish();
               }
            }
        });
        // The adapter shows this view whenever chientbeans is empty, for example after a non-200
        // response. Its button starts adding a customer with the typed number.
        View empty= LayoutInflater.from(this).inflate(R.layout.chientempty,null,false);
        TextView openactivity=empty.findViewById(R.id.openactivity);
        openactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent(SeachActivity.this, AddUserActivity.class);
                start.putExtra("mobile", et_search_content.getText().toString().trim());
                start.putExtra("type", "add");
                startActivity(start);
            }
        });

        mAdapte.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapte);
    }
    public void getdata(String data) {
        OkHttpUtils
                .post()
                .url("https://m.appserver.example/api/Chient/find_m_name")
                .addParams("data",data)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("usertype", user.get(0).getUserType())
                .addParams("project_uuid", AppApplication.project_uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast and leaves the current result
                        // unchanged.
                        Toast.makeText(SeachActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=CH=", response + "《response》");
                        // The body is first parsed as ServerData only to read code. It is parsed
                        // again as chientbean only when code is 200.
                        ServerData serverData= JSON.parseObject(response,ServerData.class);
                        if (serverData.getCode()==200){
                            chientbean bean=JSON.parseObject(response,chientbean.class);
                            chientbeans.clear();
                            chientbeans.add(bean.getData());
                            innitViews();
                            mAdapte.notifyDataSetChanged();
                        }else{
                            // Any code other than 200 clears the list, so the empty view with the
                            // add option replaces an old result.
                            chientbeans.clear();
                            innitViews();
                            mAdapte.notifyDataSetChanged();
                        }

                    }
                });
    }
}
