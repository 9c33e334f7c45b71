/*
 * Fragment that loads a project's item list from the App_project endpoint and shows it in a
 * RecyclerView through HomeMultipleRecycleAdapter. The host activity must implement
 * HomeActivity.homeevent. onAttach stores that host, and each time the fragment becomes visible it
 * calls Change(14) on the host and reloads. A load also starts from onCreateView. Each response
 * refills the shared dataitem list and rebuilds the adapter over it.
 */
package com.base.appapplication;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.HomeMultipleRecycleAdapter;
import com.base.appapplication.adapes.IndexBean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProjectActivity extends Fragment {
    View rootView = null;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter by reference, so getdata refills it in place with clear then addAll
     * instead of assigning a new list.
     */
    List<IndexBean.ItemInfoListBean> dataitem = new ArrayList<>();
    Activity activity;

    HomeActivity.homeevent homeEvent;

    private HomeMultipleRecycleAdapter adapter;
    public ProjectActivity() {
        // Required empty public constructor
    }

    public static ProjectActivity newInstance() {
        return new ProjectActivity();
    }

    /**
     * The title argument is not used, so this returns the same fresh instance as newInstance.
     */
    public static ProjectActivity getInstance(String title) {
        return new ProjectActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Throws a descriptive ClassCastException if the host does not implement the callback,
            // so once attached, homeEvent can be assumed set.
            homeEvent = (HomeActivity.homeevent) activity;
        } catch (ClassCastException er) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // homeEvent stays null until onAttach runs, so a visibility change before attachment
            // neither notifies the host nor fetches data.
            if (homeEvent != null) {
                homeEvent.Change(14);
                getdata();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_project, container, false);
        getdata();
        return rootView;
    }
    public void initView(){

    }
    public void getdata() {
        // Request parameters come from the first stored user row, so the local user table needs at
        // least one row; get(0) on an empty list throws.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao()
                .loadAll();
        OkHttpUtils
                .post()
                .url("https://m.appserver.example/api/Appapi/App_project")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("project_uuid", AppApplication.project_uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error or timeout only a short toast appears, and dataitem
                        // keeps its previous contents.
                        Toast.makeText(ProjectActivity.this.getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response", response + "《response》");
                        IndexBean data= JSON.parseObject(response,IndexBean.class);
                        // Clearing before addAll makes each response replace the list instead of
                        // adding to earlier results.
                        dataitem.clear();
                        dataitem.addAll(data.getItemInfoList());
                        initBase();
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    /**
     * Runs after every successful response and attaches a new layout manager and adapter over
     * dataitem, so rootView must already be inflated.
     */
    private void initBase() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeMultipleRecycleAdapter(dataitem,getActivity());
        recyclerView.setAdapter(adapter);

    }
}
