/*
 * Full-screen sliding screen with two tabbed pages, LeftActivity and RightActivity, titled from
 * the house_follow string array. onCreate lets the layout extend under the system bars with a
 * white navigation bar and makes the close button finish. It requests external-storage write
 * access, with toasts on refusal. It then passes the same intent extras to both fragments and
 * binds them to the pager and tab strip through FragmentAdapter.
 */
package com.base.appapplication.gdr;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.ChildViewPager;
import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewWriteFollowActivity extends SlidingActivity {
    XTabLayout mTabLayout;
    ChildViewPager mChildViewPager;
    View mView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_write_follow);
        // Removes the content root's padding so the edge-to-edge layout set up below reaches the
        // screen edges.
        ViewGroup content = getWindow().getDecorView().findViewById(android.R.id.content);
        content.setPadding(0,0,0,0);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Required for setNavigationBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);

        this.cust();

        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Results come back through callbacks and never block the pager setup; a partial grant or
        // any denial shows the same upload-disabled toast.
        EsayPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Log.e("获取权限成功", 200 + "");
                        } else {
                            Log.e("获取权限成功部分权限未正常授予", 200 + "");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            Log.e("被永久拒绝授权,请手动授予权限", 200 + "");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");
                        } else {
                            Log.e("获取权限失败", 200 + "");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");

                        }
                    }

                });

        mTabLayout = findViewById(R.id.tab_layout);
        mChildViewPager = findViewById(R.id.child_view_pager);
        mView = findViewById(R.id.view);
        List<String> mDatas = Arrays.asList(getResources().getStringArray(R.array.house_follow));
        List<Fragment> mFragments = new ArrayList<>();
        mTabLayout.setVisibility(View.VISIBLE);
        // Both fragments get the launching intent's extras Bundle, so they read the same
        // arguments.
        mFragments.add(LeftActivity.newInstance(getIntent().getExtras()));
        mFragments.add(RightActivity.newInstance(getIntent().getExtras()));

        FragmentAdapter powerAdapter = new FragmentAdapter(getSupportFragmentManager());
        powerAdapter.setData(mFragments, mDatas);

        mChildViewPager.setAdapter(powerAdapter);
        // Size minus one keeps every page that is not visible in memory; two titles give a limit
        // of 1.
        mChildViewPager.setOffscreenPageLimit(mDatas.size() - 1);
        // Called after setAdapter, because the tab strip builds its tabs from the pager's adapter.
        mTabLayout.setupWithViewPager(mChildViewPager);
    }




}
