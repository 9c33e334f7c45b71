/*
 * A fragment that, on its first view creation, fills a string list with twenty placeholder entries
 * and shows them in a vertical RecyclerView through a quick adapter whose row binding does
 * nothing. Its arguments bundle is read once in onCreate into plain string fields, and the
 * inflated root view is cached so later view creations reuse it instead of rebuilding the list.
 */
package com.base.appapplication;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ListActivity extends Fragment {
    private RecyclerView mRecyclerView;
    private String Oneclassid,Btnlist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
       // Arguments are copied before super.onCreate runs; with no bundle only text is set, to an
       // empty string, and every other argument field stays null, so the log then prints null for
       // channel_id.
       Bundle bundle = getArguments();
        if (bundle != null) {
            text = bundle.getString("name");
            channel_id = bundle.getString("uuid");
            controller = bundle.getString("controller");
            Oneclassid = bundle.getString("Oneclassid");
            Btnlist = bundle.getString("Btnlist");
            titles = bundle.getString("titles");
        }else
        {
            text="";
        }
        Log.e("==channel_id===",""+channel_id);
        super.onCreate(savedInstanceState);
    }
    String text,channel_id,controller;
   public LoadingDialog loading;
    View parentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated only once. On a later call it is detached from its old parent
        // so it can be attached again, and the method returns early so initView does not append
        // another twenty items to videolist.
        if (parentView == null) {
            parentView = inflater.inflate( R.layout.activity_shoplist, container, false);
        } else {
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
            return parentView;
        }
        initView();
        return parentView;
    }
    public interface Select {
        void check(int type);
    }
    /**
     * 初始化列表控件
     */
    public void initView() {
        // For i = 0 to 19 this adds "0测试文字" through "19测试文字".
        for(int i = 0;i<20;i++)//循环创建20个数据对象
            videolist.add(""+i+"测试文字");
        mRecyclerView = parentView.findViewById(R.id.recyleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.listview,videolist) {

            // Left empty, so each row keeps its layout as inflated and no item text is bound to
            // it.
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
private ArrayList<String> videolist = new ArrayList<>();
   public void initData() {
    }
  BaseQuickAdapter mAdapter ;

    String titles;
    Activity activit;
  public  String geturl;
    int PageIndex = 1;




    private ArrayList<Fragment> mFragments = new ArrayList<>();



    public void getListData() {
        String url = Config.doname + "/Apiapp/App_good_channe";
    }
}
