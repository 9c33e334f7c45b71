/*
 * Shows a service or privacy agreement fetched from the server. The caller's "type" extra picks
 * the title and is sent as the request parameter. The response's data field is then rendered as
 * HTML in a WebView, with a loading dialog covering the request; the close bar finishes the
 * activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.sw.SlidingActivity;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UserPoolActivity extends SlidingActivity {
    /**
     * Displays the agreement HTML passed to loadData.
     */
    WebView mWvContent;
    /**
     * Last HTML string passed to loadData.
     */
    String contents;

    /**
     * Loading dialog for getdetail; replaced on each call and dismissed in both request callbacks.
     */
    public LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pool);

        Window window = getWindow();
        //取消半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //全屏布局
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);

        cust();

        LinearLayout close =findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initView();

    }

    public void initView() {
        LinearLayout close =findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWvContent = findViewById(R.id.wv_content);

        // The type extra must be present, since equals is called on it; any value other than serve
        // gets the privacy title.
        if (getIntent().getStringExtra("type").equals("serve")){
            ((TextView)findViewById(R.id.titles)).setText("用户服务协议");
        }else{
            ((TextView)findViewById(R.id.titles)).setText("用户隐私协议");
        }

        getdetail();
    }

    public void loadData(String content) {
        contents = content;
        String html = contents;
        String mimeType = "text/html";
        String encoding = "UTF-8";

        // Passes null as the base and history URLs; the WebViewClient set next keeps link
        // navigation inside this WebView.
        mWvContent.loadDataWithBaseURL(null, html, mimeType, encoding, null);//这种写法可以正确解码
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

    }

    /**
     * 后台获取协议详情数据
     */
    public void getdetail(){

        if (loading != null) {
            loading.dismiss();
            loading =null;
        }
        loading = new LoadingDialog(this, "正在加载...", R.mipmap.rp_load_dark_1);
        loading.show();

        OkHttpUtils.post()
                .url("https://m.appserver.example/api/Home/pool")//
                .addParams("type", getIntent().getStringExtra("type"))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the page stays empty apart from a retry toast; nothing
                        // retries automatically.
                        loading.dismiss();
                        Toast.makeText(UserPoolActivity.this,"超时,请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        // The response's data field is converted with toString and loaded as the
                        // page's HTML.
                        final ServerData data = JSON.parseObject(response, ServerData.class);
                        loadData(data.getData().toString());
                    }
                });
    }

}
