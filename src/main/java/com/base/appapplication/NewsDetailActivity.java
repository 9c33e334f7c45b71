/*
 * Shows one news article's HTML body in a WebView. The uuid from the launching intent is sent with
 * the stored user's fields to the detail endpoint. On status 200, the first data item's content is
 * wrapped in a small HTML page and loaded. The window setup matches the news list screen, and
 * getdetail and its callbacks share the loading dialog field.
 */
package com.base.appapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.NewsBean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NewsDetailActivity extends SlidingActivity {
    WebView mWvContent;
    /**
     * Filled from the "uuid" intent extra before initView, so that getdetail can send it.
     */
    String uuid;
    /**
     * Keeps the last raw content passed to loadData.
     */
    String  contents;
    public LoadingDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Window window = NewsDetailActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //白色导航栏
        window.setNavigationBarColor(Color.WHITE);
        cust();
        // Must be read before initView, which starts the request that sends it.
        uuid=getIntent().getStringExtra("uuid");
        initView();
    }
    public void initView(){
        LinearLayout close=findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWvContent=findViewById(R.id.wv_content);
        getdetail();
    }
    //------------------------------------设置webView加载的html代码--------------------------------------------

    public void loadData(String content){
         // Wraps the body fragment in a page whose head sets a device-width, non-zoomable viewport
         // and styles every img to full width with proportional height. For example, a 1200px-wide
         // image in the content is scaled down to the screen width.
         this.contents=content;
        String htmlPart1 = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +"img{width:100%!important;height:auto!important}\n"+

                " </style>";//写入CSS代码

        String htmlPart2 ="</body></html>";
        String  html = htmlPart1+content+htmlPart2;
        // A null base URL loads the page as about:blank, so only absolute resource URLs in the
        // content resolve.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // With a WebViewClient set, tapped links load inside this WebView instead of going to
        // another app; the page-finished hook does nothing.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }
    /**
     * Follows the same pattern as the news list request: any earlier dialog is dismissed, and the
     * method returns without a request when no user row is stored. The article uuid is sent along
     * with the user fields.
     */
    public void getdetail(){
        /*加载LOADING*/
        if(loading!=null){
            loading.dismiss();
            loading=null;
        }

        List<loginBean> item= DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(item==null||item.size()==0){
            return ;
        }
        loading = new LoadingDialog(this, "正在加载...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user=DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()//POST
                .url("https://m.appserver.example/api/Appapi/getnewsdetail")
                .addParams("uuid",uuid)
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
                        // On a failure or timeout, hides the dialog and shows a retry toast; the
                        // WebView stays empty.
                        loading.dismiss();
                        Toast.makeText(NewsDetailActivity.this,"超时,请重试",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData data= JSON.parseObject(response,ServerData.class);
                        if(data.getCode()==200){
                            NewsBean item=JSON.parseObject(response,NewsBean.class);
                            // Only the first element of data is shown; its content goes through
                            // toString before loadData wraps it.
                            loadData(item.getData().get(0).getNewsContent().toString());
                        }else{
                            loading.dismiss();
                        }
                    }
                });
    }
}
