/*
 * Lists news items for the stored user in a vertical RecyclerView, and tapping an item opens
 * NewsDetailActivity with that item's uuid. onCreate sets up an edge-to-edge window with a white
 * navigation bar, then initView builds the adapter over dataitem and starts a single POST to the
 * news endpoint. The response is parsed twice, first for its status code and then as NewsBean, and
 * on code 200 the list is refilled in place. The loading dialog field is shared by the request,
 * its callbacks and onDestroy.
 */
package com.base.appapplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.NewsBean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.TopNavView;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsActivity extends SlidingActivity {

    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter;
    public LoadingDialog loading;
    ImageView addicon;
    TopNavView peaf_common_nav_menu;
    private int currentPage = 1;
    private int pageSize = 20;
    private int totalPage;
    /**
     * Backing list handed to the adapter. Responses clear and refill this same object so the
     * adapter shows the new rows.
     */
    List<NewsBean.DataDTO> dataitem=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Window window = NewsActivity.this.getWindow();
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        mContentView.setPadding(0, 0, 0, 0);
        //内容view的padding置为0
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // With the translucent flags cleared, LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let
        // content draw behind the visible status and navigation bars.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setNavigationBarColor to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //白色导航栏
        window.setNavigationBarColor(Color.WHITE);
        ImageView closebtn=findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cust();
        initView();
    }
    public void initView(){
        mRecyclerView=findViewById(R.id.newsrecyle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) );

        initData();
    }
    /**
     * Creates the adapter over dataitem, binding a title, a publisher and a time to each row. It
     * then wires item clicks, attaches the adapter and loads the data. The adapter must exist
     * before initData(true) runs, because the response handler calls
     * mAdapter.notifyDataSetChanged.
     */
    public void initData() {
        (mAdapter=new BaseQuickAdapter<NewsBean.DataDTO, BaseViewHolder>(R.layout.newsitems,dataitem) {
            @Override
            protected void convert(BaseViewHolder helper, NewsBean.DataDTO item) {
                TextView newsid=helper.getView(R.id.newsid);
                newsid.setText(item.getNewsTitle());
                TextView news_time=helper.getView(R.id.news_time);
                TextView publish=helper.getView(R.id.publish);
                publish.setText("发布人："+item.getNewsAgent());
                news_time.setText(String.valueOf("发布时间:"+item.getNewsTime()));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // position indexes dataitem directly, which matches the rows because the adapter
               // was built on that list.
               Intent start=new Intent(NewsActivity.this,NewsDetailActivity.class);
               start.putExtra("uuid",dataitem.get(position).getUuid());
               startActivity(start);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        initData(true);

    }
    /**
     * A dialog left over from an earlier call is dismissed first. With no stored user row, the
     * method returns before any dialog or request, leaving the list empty. Otherwise it sends the
     * first row's common_id, admin, uuid (as create_id) and user type, plus the app-wide
     * project_uuid.
     */
    public void initData(boolean is) {
        /*加载LOADING*/
        if(loading!=null){
            loading.dismiss();
            loading=null;
        }

        List<loginBean> item= DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(item==null||item.size()==0){
            return ;
        }
        loading = new LoadingDialog(NewsActivity.this, "正在加载...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user=DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()//POST
                .url("https://m.appserver.example/api/Appapi/getnews")
                .addParams("common_id",user.get(0).getCommon_id())
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("usertype", user.get(0).getUserType())
                .addParams("project_uuid", AppApplication.project_uuid)
                .build()//创建RequestCall
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Toast.makeText(NewsActivity.this,"超时,请重试",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        // Parsed as ServerData only to read code; on any code other than 200 the
                        // list is left unchanged.
                        ServerData data= JSON.parseObject(response,ServerData.class);
                        if(data.getCode()==200){
                            NewsBean item=JSON.parseObject(response,NewsBean.class);
                            // Replaces the rows instead of appending to them. For example, a
                            // 20-item earlier load followed by a 5-item response leaves exactly 5.
                            dataitem.clear();
                            dataitem.addAll(item.getData());
                            mAdapter.notifyDataSetChanged();
                            hide();

                        }else{
                            loading.dismiss();
                        }
                    }
                });
    }
    public void hide(){
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so it is not left attached to a window being
        // destroyed.
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
