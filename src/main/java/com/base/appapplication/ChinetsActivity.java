/*
 * Fragment showing a search entry and a vertical list of summary rows fetched from the server's
 * home endpoint. initView wires the search field to SeachListActivity and builds a
 * BaseQuickAdapter over dataitem. getdata posts the stored user's identifiers and, on success,
 * replaces the contents of that same list and refreshes the adapter. Data is reloaded when the
 * view is created, on every onResume and whenever the fragment becomes visible, so the list
 * follows the latest server state. Tapping a row opens UserInfoActivity for that row, and the host
 * activity must implement HomeActivity.homeevent.
 */
package com.base.appapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.chiaane.MagicIndicator;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.SeachListActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChinetsActivity extends Fragment {
    Activity activit;
    BaseQuickAdapter mAdapter;
    private MagicIndicator mIndicator;
    private RecyclerView mRecyclerView;
    ViewPager mViewPager;
    View parentView;
    TextView seach;
    SlidingTabLayout tablayout;
    String text;
    /**
     * Rows shown by mAdapter; getdata clears and refills this same list object and then notifies
     * the adapter.
     */
    List<ChientBean.DataBean> dataitem = new ArrayList<>();
    private ArrayList<String> videolist = new ArrayList<>();
    private ArrayList<String> itemist = new ArrayList<>();
    HomeActivity.homeevent homeEvent;
    int channel_id;
    String controller;
    private float downX;
    private float downY;
    float downViewX = 0.0f;
    float downViewY = 0.0f;
    private int flag = 1;
    private int count = 0;
    int gouwu = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static ChinetsActivity newInstance() {
        return new ChinetsActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is detached from its
        // previous parent, and initView and getdata still run, building a new adapter over the
        // same dataitem list.
        if (this.parentView == null) {
            this.parentView = inflater.inflate(R.layout.activity_chinets, container, false);
        } else {
            ViewGroup p = (ViewGroup) this.parentView.getParent();
            if (p != null) {
                p.removeView(this.parentView);
            }
        }
        initView();
        getdata();
        return this.parentView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activit = activity;
        try {
            this.homeEvent = (HomeActivity.homeevent) activity;
        } catch (ClassCastException e2) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void onResume() {
        super.onResume();
        getdata();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible notifies the host with a fixed code and reloads the rows; both steps
        // are skipped while homeEvent is null, which is the case before onAttach.
        if (isVisibleToUser) {
            if (this.homeEvent != null) {
                this.homeEvent.Change(14);
                getdata();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initView() {
        this.seach = this.parentView.findViewById(R.id.seach);
        Drawable drawable = getResources().getDrawable(R.drawable.seachicons);
        // setCompoundDrawables draws with the drawable's own bounds, so a 50 by 50 pixel box is
        // set first; without it the icon would not appear.
        drawable.setBounds(0, 0, 50, 50);
        this.seach.setCompoundDrawables(drawable, null, null, null);
        this.seach.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChinetsActivity.this.startActivity(new Intent(ChinetsActivity.this.getActivity(), SeachListActivity.class));
            }
        });
        this.mRecyclerView = this.parentView.findViewById(R.id.swipe_target);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.mAdapter = new BaseQuickAdapter<ChientBean.DataBean, BaseViewHolder>(R.layout.itemlayout, this.dataitem) {
            protected void convert(BaseViewHolder holder, ChientBean.DataBean item) {
                View linea = holder.getView(R.id.linea);
                View lineb = holder.getView(R.id.lineb);
                // Both branches set both dividers because row views are recycled. Adapter
                // positions 2 and 6 show lineb and every other position shows linea; skipping the
                // reset would leave a reused row with the wrong divider.
                if (holder.getAdapterPosition() == 2 || holder.getAdapterPosition() == 6) {
                    linea.setVisibility(View.GONE);
                    lineb.setVisibility(View.VISIBLE);
                } else {
                    linea.setVisibility(View.VISIBLE);
                    lineb.setVisibility(View.GONE);
                }
                TextView title = holder.getView(R.id.userdata);
                title.setText(item.getName());
                TextView countView = holder.getView(R.id.count);
                countView.setText(item.getCount());
                // Glide loads the row's icon value into the icons view, using the adapter's
                // context.
                Glide.with(this.mContext).load(item.getIcon()).into((ImageView) holder.getView(R.id.icons));
            }
        };
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ChinetsActivity.this.getActivity(), UserInfoActivity.class);
                // No header is added to this adapter, so position matches the dataitem index. The
                // row's name and type go to UserInfoActivity along with three fixed extras.
                intent.putExtra("title", ChinetsActivity.this.dataitem.get(position).getName());
                intent.putExtra("type", ChinetsActivity.this.dataitem.get(position).getType());
                intent.putExtra("create_id", "none");
                intent.putExtra("isopen", "yes");
                intent.putExtra("exec", "success");
                ChinetsActivity.this.startActivity(intent);
            }
        });
        this.mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    public void getdata() {
        // The request's identifiers come from the first user row in the local database.
        List<loginBean> dbuserlist = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Posts a form with the project, common, creator and admin identifiers; the callback
        // delivers the response body as a string.
        OkHttpUtils.post().url("https://m.appserver.example/api/Appapi/home").addParams("push", "push").addParams("project_uuid", AppApplication.project_uuid).addParams("common_id", dbuserlist.get(0).getCommon_id()).addParams("create_id", dbuserlist.get(0).getUuid()).addParams("admin", dbuserlist.get(0).getAdmin()).addParams("project_uuid", AppApplication.project_uuid).build().execute(new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                // Any failure, including a timeout, only shows a short toast and leaves the
                // current rows in place.
                Toast.makeText(ChinetsActivity.this.getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(String response, int id) {
                Log.e("response=CH=", response + "=《response》");
                // fastjson maps the whole body onto ChientBean, and its data array becomes the new
                // row set.
                ChientBean bean = JSON.parseObject(response, ChientBean.class);
                ChinetsActivity.this.dataitem.clear();
                ChinetsActivity.this.dataitem.addAll(bean.getData());
                // getdata can run from setUserVisibleHint before the view exists, while mAdapter
                // is still null. The list is still filled and shows once the adapter is built.
                if (ChinetsActivity.this.mAdapter != null) {
                    ChinetsActivity.this.mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
