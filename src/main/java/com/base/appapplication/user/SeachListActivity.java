/*
 * Searches records on the server by a typed keyword and lists them page by page in a swipe layout
 * with pull-to-refresh and load-more. The search button, pull-to-refresh and load-more all go
 * through getdata. getdata posts the keyword with the first stored login record and the current
 * page, then fills the shared chientbeans list, building the adapter on first use via innitViews.
 * currentPage and totalPage are shared between the listeners and the response handler: a new
 * search or a refresh resets the page to 1, and load-more advances it only while pages remain.
 * Tapping a row opens UserDateilActivity; an empty result offers AddUserActivity with the typed
 * text.
 */
package com.base.appapplication.user;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AddUserActivity;
import com.base.appapplication.AppApplication;
import com.base.appapplication.DeleteEditText;
import com.base.appapplication.R;
import com.base.appapplication.SwipeLayout;
import com.base.appapplication.UserDateilActivity;
import com.base.appapplication.UserInfoActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.bumptech.glide.Glide;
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

public class SeachListActivity extends SlidingActivity
{
    RecyclerView recyclerView;
    BaseQuickAdapter mAdapte;
    SwipeLayout mSwipeToLoadLayout;
    LinearLayout close;
    DeleteEditText et_search_content;
    TextView startdata;
    /**
     * Loaded once when the activity object is constructed. getdata reads element 0, so at least
     * one stored login record must exist before a search is sent, or get(0) throws.
     */
    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
    LinearLayout rexyleviewss;
    private View searchBar;
    public LoadingDialog loading ;


    private int currentPage = 1;//当前页
    private int pageSize = 20;//每一页显示的数量
    /**
     * Stays 0 until the first successful response, so load-more requests nothing before a search
     * has succeeded.
     */
    private int totalPage;//总页数

    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    /**
     * Returns whether any part of input matches (find, not a whole-string match); the pattern is
     * compiled again on every call.
     */
    public static boolean isMatchered(String patternStr, CharSequence input) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
    int marginTop = 0;
    boolean direction = false;
    int mFirstY;
    int mCurrentY;
    /**
     * The listeners read et_search_content only when they fire, so registering them before
     * onCreate assigns that field works. The layout starts in the refreshing state, and hideLoad
     * clears it once getdata finishes or returns early.
     */
    private void handleRefreshAndLoadEvent() {
        mSwipeToLoadLayout.setRefreshing(true);
        //刷新
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            // A refresh always restarts from page 1 and passes isreload true, so a failed refresh
            // leaves the page counter untouched.
            currentPage=1;
            getdata(et_search_content.getText().toString().trim(),true);
        });
        //加载更多
        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            // Advances only while pages remain: currentPage 1 of totalPage 3 becomes page 2, while
            // at 3 of 3 nothing is requested but the indicator is still stopped and the ratio
            // shown.
            if (currentPage < totalPage) {
                currentPage++;
                //添加数据
                getdata(et_search_content.getText().toString().trim(),false);
            }
            // Runs whether or not a page was requested, so the load-more indicator never waits for
            // the network response.
            mSwipeToLoadLayout.setLoadingMore(false);

            showToastMessage(currentPage+"/"+totalPage);
        });
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_list);
        // The zero padding and the flags below let the layout extend under the status and
        // navigation bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setNavigationBarColor
        // to take effect.
        findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        searchBar= findViewById(R.id.search_bar);
        //搜索事件
        startdata= findViewById(R.id.startdata);
        startdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input does nothing. The 100 ms delay defers the work to a later
                // main-thread message, and the text is read again inside the runnable, so edits
                // made in that window are what gets searched.
                if(!et_search_content.getText().toString().trim().equals(""))
                {
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any dialog still open from an earlier search is closed first, so
                            // loading refers to at most one dialog at a time.
                            if(loading != null ){
                                loading.dismiss();
                                loading = null;
                            }
                            loading = new LoadingDialog(SeachListActivity.this,"稍后...", R.mipmap.rp_load_dark_1);
                            loading.show();
                            // A new search starts from page 1 with isreload false; the response
                            // clears the list because the page is 1.
                            currentPage = 1;
                            getdata(et_search_content.getText().toString().trim(),false);
                        }
                    },100);
                }
            }
        });
        //刷新加载
        handleRefreshAndLoadEvent();
        et_search_content = findViewById(R.id.et_search_content_seach);
        // setCompoundDrawables draws using the drawable's bounds, so they are set explicitly to a
        // 40 by 40 pixel square.
        Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
        drawable.setBounds(0, 0, 40, 40);
        et_search_content.setCompoundDrawables(drawable, null, null, null);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    //recview--setAdapter 适配器
    public void innitViews(){
        if (mAdapte != null) return; // 已建好：列表保留适配器与位置，新数据由notifyDataSetChanged显示
        // Reached on the first call only. chientbeans is handed to the adapter by reference, so
        // later clear and addAll calls on that list appear after notifyDataSetChanged without
        // rebuilding anything.
        recyclerView=findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mAdapte=new BaseQuickAdapter<cust_userbean.DataDTO,BaseViewHolder>(R.layout.seachlisitem, chientbeans)
        {
            @Override
            protected void convert(BaseViewHolder helper, cust_userbean.DataDTO item) {
                // Binds one row. getCustomName must not be null because of the trim call.
                TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                laiyuantexts.setText(item.getCustomName().trim());
                TextView laiyuan = helper.getView(R.id.laiyuan);
                laiyuan.setText(item.getSparePhone());
                TextView goufangmudi = helper.getView(R.id.goufangmudi);
                goufangmudi.setText(item.getTypes());
                //头像
                ImageView  head = helper.getView(R.id.head);
                // The item's head image path is appended to the fixed server host before Glide
                // loads it into the row.
                Glide.with(SeachListActivity.this)
                        .load("https://m.appserver.example"+item.getHeadUrl())
                        .into(head);

                TextView tv_name= helper.getView(R.id.tv_name);
                tv_name.setText(item.getUsername()+"/"+item.getUserType());

                //状态,为空时显示"精准"
                TextView states = helper.getView(R.id.states);

                if(item.getStateType() == null || item.getStateType().equals("") ){
                    states.setText("精准");
                }else{
                    states.setText(item.getStateType());
                }

                LinearLayout topviews = helper.getView(R.id.topviews);
                topviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the view reports pressed state. The detail screen gets
                        // the item's type and uuid and is started for result with request code
                        // 1066.
                        if (v.isPressed()) {
                            Intent start = new Intent(SeachListActivity.this, UserDateilActivity.class);
                            start.putExtra("title", "客户详情");
                            start.putExtra("type", item.getType());
                            start.putExtra("uuid", item.getUuid());

                            startActivityForResult(start, 1066);
                        }
                    }
                });
                //看谁加的这客户
                //clickuserinfo
                RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                clickuserinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening UserInfoActivity is allowed only when this activity was started
                        // with the isopen extra equal to yes. The opened screen is passed isopen
                        // no and the item's bid as create_id. Its title joins the item's username
                        // with this activity's title extra.
                        if( getIntent().getStringExtra("isopen")!=null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")){
                            if (v.isPressed()) {

                                Intent start2 = new Intent(SeachListActivity.this, UserInfoActivity.class);
                                start2.putExtra("title", item.getUsername() + "的"+getIntent().getStringExtra("title"));
                                start2.putExtra("type", item.getType());
                                start2.putExtra("isopen", "no");
                                start2.putExtra("exec", "finduser");
                                start2.putExtra("create_id", item.getBid());
                                startActivity(start2);
                            }
                        }
                    }
                });

            }
        }
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
        // The adapter shows this view whenever chientbeans is empty. Its button opens
        // AddUserActivity with type add and the current search text as the mobile extra.
        View empty = LayoutInflater.from(this).inflate(R.layout.chientempty, null, false);
        TextView openactivity = empty.findViewById(R.id.openactivity);
        openactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 Intent start = new Intent(SeachListActivity.this, AddUserActivity.class);
                 start.putExtra("mobile",et_search_content.getText().toString().trim());
                 start.putExtra("type", "add");
                 startActivity(start);
            }
        });
        mAdapte.setEmptyView(empty);
        recyclerView.setAdapter(mAdapte);
    }
    /**
     * Posts one page request for the keyword. isreload is true for pull-to-refresh and false for
     * the search button and load-more; it only changes the error path. An empty keyword sends
     * nothing and just stops the indicators.
     */
    public void getdata(String data,boolean isreload)
    {
        if(data.equals("")){
            hideLoad();return;
        }
        // Identity fields come from the first stored login record, followed by the
        // application-wide project uuid and the paging values.
        OkHttpUtils
                .post()
                .url("https://m.appserver.example/api/Chient/find_m_namev4")
                .addParams("word", data)
                .addParams("admin", user.get(0).getAdmin())
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("usertype", user.get(0).getUserType())
                .addParams("project_uuid",AppApplication.project_uuid)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(loading != null ){
                            loading.dismiss();
                            loading = null;
                        }


                        // Undoes the page increment when a non-reload request fails, so retrying
                        // load-more asks for the same page; a failed request for page 3 leaves
                        // currentPage at 2.
                        if (!isreload) currentPage--;
                        hideLoad();
                        Toast.makeText(SeachListActivity.this,"超时,请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(loading != null ){
                            loading.dismiss();
                            loading = null;
                        }
                        Log.e("response=CH=",response+"=《response》");

                        // The response is parsed twice: first into ServerData only to read the
                        // code, then, on 200, into cust_userbean for the rows and the total.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if(serverData.getCode() == 200)
                        {
                            cust_userbean  bean = JSON.parseObject(response, cust_userbean.class );

                            if(isreload)
                            {
                                // Page 1 replaces the list and later pages append to it; both
                                // isreload branches do the same here.
                                if(currentPage == 1){
                                    chientbeans.clear();
                                }

                                chientbeans.addAll(bean.getData());
                                innitViews();
                                mAdapte.notifyDataSetChanged();
                            }
                            else
                            {
                                if(currentPage == 1){
                                    chientbeans.clear();
                                }

                                chientbeans.addAll(bean.getData());
                                innitViews();
                                mAdapte.notifyDataSetChanged();
                            }

                            hideLoad();

                            // info carries the total match count as a decimal string, and
                            // totalPage is its ceiling over pageSize. For example, 45 gives 45/20
                            // = 2 remainder 5, so 3 pages, while 40 gives exactly 2. A non-numeric
                            // info throws NumberFormatException.
                            int zongshu = Integer.valueOf(bean.getInfo());
                            totalPage = ( zongshu% pageSize == 0) ? ( zongshu / pageSize) : ( (zongshu / pageSize) + 1);


                            // On the last page load-more is switched off. With zero matches
                            // totalPage is 0, so load-more stays enabled, but the listener's
                            // currentPage < totalPage check keeps it from sending requests.
                            if(totalPage == currentPage){
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1);
                            }else {
                                mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            }

                            if(totalPage < currentPage){
                                mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                        }else
                        {
                            // Any non-200 code empties the list, so the empty view with its add
                            // button appears.
                            hideLoad();
                            chientbeans.clear();
                            innitViews();
                            mAdapte.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * Stops whichever swipe indicator is running; each check skips a state that is not active, so
     * a call when neither runs has no effect.
     */
    private void hideLoad()
    {
        if(mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing(false);
        }

        if(mSwipeToLoadLayout != null && mSwipeToLoadLayout.isLoadingMore()){
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
    /**
     * Backing list shared with the adapter. It is only cleared and appended to, never reassigned,
     * so the adapter keeps seeing the current rows.
     */
    List<cust_userbean.DataDTO>  chientbeans = new ArrayList<>();
    List<loginBean> main_info = DBMangeUser.get().getUserdatabaseDao().loadAll();

}
