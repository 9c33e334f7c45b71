/*
 * Main screen with five fragment pages in a ViewPager and a row of text tabs built in code. Before
 * the tabs exist it makes sure a project is chosen: if the shared project uuid is empty, it asks
 * the server for the user's home data and takes the first project. The tabs are then built whether
 * that request succeeds or fails. Tab clicks jump to a page without animation, and page changes
 * recolour the tabs. Activity results and permission results are passed on to every fragment the
 * fragment manager holds.
 */
package com.base.appapplication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.ServerData;
import com.selrivik.uvdialog.bean.Homebean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主界面：底部标签切换各个页面
 */
public class MainActivity extends SlidingActivity implements HomeActivity.homeevent {

    /**
     * Parallel to titles: index i in both lists is page i and tab i, so entries must be added to
     * them in pairs.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setbackevent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        tabs = findViewById(R.id.main_tabs);
        //标签页
        fragments.add(new HomeActivity());
        titles.add("首页");
        fragments.add(new ChinetsActivity());
        titles.add("客户");
        fragments.add(new ProjectActivity());
        titles.add("项目");
        fragments.add(new MeActivity());
        titles.add("我的");
        fragments.add(new ChientActivity());
        titles.add("客户分类");
        // The pages already exist, but no tab or adapter is attached until a project is settled,
        // so the pager stays empty while the request runs.
        if (TextUtils.isEmpty(AppApplication.project_uuid)) {
            selectProject();
        } else {
            initTabs();
        }
    }

    //短信登录后还没有选中项目，先取用户的第一个项目
    private void selectProject() {
        // Sends the account and the stored project uuid of the first local user row.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()
                .url("https://m.appserver.example/api/Appapi/homedata")
                .addParams("user", user.get(0).getAccount())
                .addParams("project_uuid", user.get(0).getProject_uuid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("项目初始化失败,请联系管理员");
                        // Tabs are built even on failure so the screen is usable, with
                        // project_uuid left empty.
                        initTabs();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServerData base = JSON.parseObject(response, ServerData.class);
                        // ServerData is parsed only to read the code, and the same text is parsed
                        // again as Homebean for the project list.
                        if (base.getCode() == 200) {
                            Homebean data = JSON.parseObject(response, Homebean.class);
                            // An empty list keeps the empty project. Otherwise the first entry
                            // wins; for example, three projects select index 0.
                            if (!data.getData().isEmpty()) {
                                AppApplication.project_uuid = data.getData().get(0).getUuid();
                                AppApplication.project_name = data.getData().get(0).getName();
                            }
                        } else {
                            ToastUtils.showRoundRectToast("项目初始化失败,请联系管理员");
                        }
                        // Runs for both branches, after the project fields have been set on
                        // success.
                        initTabs();
                    }
                });
    }

    /**
     * Meant to run once: a second call would add another row of tab views and another page
     * listener.
     */
    private void initTabs() {
        for (int i = 0; i < fragments.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false switches pages without the slide animation.
                    pager.setCurrentItem(index, false);
                }
            });
            // Zero width with weight 1 splits the row equally, one fifth each for the five tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // With five pages the limit is 5, so every page stays created once shown. Math.max keeps
        // the limit at 1 or more even for an empty list.
        pager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page 0, so the first tab is coloured here
        // directly.
        selectTab(0);
    }

    /**
     * Relies on tab child i matching page i: the selected tab gets custcolor and all others get
     * textgray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.custcolor : R.color.textgray));
        }
    }

    //标签页可见时回调（页面代码），恢复主界面的状态栏
    @Override
    public void Change(int position) {
        setNewColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to every fragment the manager currently holds, so each page must ignore request
        // codes that are not its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same fan-out for permission results; each fragment receives every request code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
