/*
 * Drives the account tab: a fragment that shows either a not-logged-in panel or the user's name,
 * role and avatar, all read from the first row of the local user table. Taps are routed to the
 * profile edit, updates, calculator, login and logout screens. Login state is checked through
 * islogin when the view is created, when the tab becomes visible, and when a started screen
 * returns result code 206 or 1064. Each of these paths toggles the same two panels and refreshes
 * the header through getUserinfo. The host activity must implement HomeActivity.homeevent.
 */
package com.base.appapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.EditActivity;
import com.base.appapplication.user.MsgLoginActivity;
import com.base.appapplication.user.CalculatorActivity;
import com.base.appapplication.user.UpdatesActivity;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.Dialog.CommomDialog;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.QiandaoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MeActivity  extends Fragment {

    View parentView;
    /**
     * Holds the activity passed to onAttach.
     */
    Activity activit;
    public LoadingDialog loading;
    /*申明接口*/
    HomeActivity.homeevent homeEvent;
    /**
     * Set to true at the end of initView, after every view reference below has been bound.
     */
    boolean flag=false;
    RelativeLayout Serve;
    TextView loginout,jifennum,conponnum,tvName,zhiwei;
    /**
     * realid is looked up with the same id as nologin, so its click listener is the tap target of
     * the not-logged-in panel.
     */
    RelativeLayout cell_jifen,tvMysxda,about_cell,nologin,loginnew,realid;
    LinearLayout leftIv,usersetting,jisuanqi;
    RoundedImageView userhead;
    private BaseQuickAdapter adapter;
    LinearLayout editactivity;
    public static MeActivity newInstance(){
        return  new MeActivity();
    }

    public static  MeActivity getInstance(String ata){
        MeActivity sf=new MeActivity();
        return sf;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activit=activity;
        try {
             homeEvent=(HomeActivity.homeevent)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if(homeEvent!=null){
                homeEvent.Change(24);
                initData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    public  interface  ChangeColor{
        void state(int color,int visibie);
    }
    public  interface download{
        void Error();
        void Success(List<QiandaoBean.DataBean> DataList, QiandaoBean bean );
    }
    /**
     * Runs the refreshes that onActivityResult posts. Message 206 repeats the panel toggle from
     * initView, including removing leftIv's login listener once the user is logged in. Message
     * 1064 calls initData and then getUserinfo.
     */
    public Handler hm=new Handler(){
        public void handleMessage(Message msg){
            if(msg.what==206){
                if(islogin()){
                    nologin.setVisibility(View.GONE);
                    loginnew.setVisibility(View.VISIBLE);
                    realid.setOnClickListener(null);
                    leftIv.setOnClickListener(null);
                    getUserinfo();
                }else{
                    nologin.setVisibility(View.VISIBLE);
                    loginnew.setVisibility(View.GONE);
                    // The listener is installed again on every refresh because the logged-in
                    // branch clears it.
                    realid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            login();
                        }
                    });
                }

            }
            if(msg.what==1064){
                initData();
                getUserinfo();

            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        parentView=inflater.inflate(R.layout.activity_me,container,false);
        // Must run after inflation, since every lookup in initView goes through parentView.
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Binds all views and their click handlers, then applies the current login state once. leftIv
     * gets its login listener before the state check so that the logged-in branch can remove it
     * again.
     */
    public void initView(){
        tvMysxda=parentView.findViewById(R.id.tvMysxda);
        tvMysxda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start=new Intent(getActivity(), EditActivity.class);
                // Started with request code 1064; the result is handled in onActivityResult, which
                // keys on result code 1064.
                startActivityForResult(start,1064);
            }
        });
        cell_jifen=parentView.findViewById(R.id.cell_error);
        Serve=parentView.findViewById(R.id.Serve);
        Serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start=new Intent(getActivity(),UpdatesActivity.class);
                startActivity(start);
            }
        });
        about_cell=parentView.findViewById(R.id.about_cell);
        about_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout confirmation: only the (Dialog, boolean) callback acts, and the String
                // overload is left empty.
                new CommomDialog(getActivity(), R.style.dialog, "退出登录?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //获取目标intent
                            DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            // The stored user rows are deleted before the restart, so islogin
                            // reports false afterwards. The app's launch intent is then started
                            // with FLAG_ACTIVITY_CLEAR_TOP and a REBOOT extra, and the host
                            // activity is finished.
                            Intent intent = getActivity().getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("REBOOT","reboot");
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                    @Override
                    public void onClick(String entity, boolean confirm) {
                    }
                }).setTitle("").setNegativeButton("取消").setPositiveButton("确认").show();
            }
        });
        zhiwei=parentView.findViewById(R.id.zhiwei);
        tvName=parentView.findViewById(R.id.tvName);
        userhead=parentView.findViewById(R.id.userhead);
        leftIv=parentView.findViewById(R.id.leftIv);
        // Opens login. initView and message 206 remove this listener for a logged-in user, but
        // initData does not.
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        usersetting=parentView.findViewById(R.id.usersetting);
        usersetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the user is not logged in; for a logged-in user the tap does
                // nothing.
                if(!islogin()){
                    login();
                }
            }
        });
        jisuanqi=parentView.findViewById(R.id.jisuanqi);
        jisuanqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start=new Intent(getActivity(), CalculatorActivity.class);
                startActivity(start);
            }
        });
        LinearLayout fangdaijisuanqi=parentView.findViewById(R.id.fangdaijisuanqi);
        fangdaijisuanqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start=new Intent(getActivity(),FangdaiActivity.class);
                startActivity(start);
            }
        });
        // The coupon, address and cell_error entries only show a "feature in development" toast.
        LinearLayout conpon=parentView.findViewById(R.id.conpon);
        conpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"功能开发中",Toast.LENGTH_SHORT).show();
            }
        });
        RelativeLayout address=parentView.findViewById(R.id.address);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"功能开发中",Toast.LENGTH_SHORT).show();
            }
        });
        RelativeLayout cell_error=parentView.findViewById(R.id.cell_error);
        cell_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"功能开发中",Toast.LENGTH_SHORT).show();
            }
        });

        nologin=parentView.findViewById(R.id.nologin);
        loginnew=parentView.findViewById(R.id.loginnew);
        realid=parentView.findViewById(R.id.nologin);
        // Logged in: hides nologin, shows loginnew, detaches both login listeners and fills in the
        // name, role and avatar.
        if(islogin()){
            nologin.setVisibility(View.GONE);
            loginnew.setVisibility(View.VISIBLE);
            realid.setOnClickListener(null);
            leftIv.setOnClickListener(null);
            getUserinfo();
        }else{
            //未登录
            nologin.setVisibility(View.VISIBLE);
            loginnew.setVisibility(View.GONE);
            realid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }
        flag=true;
    }
    /**
     * Logged in means the user table has at least one row and the first row's username is not
     * blank. For example, an empty table gives false, and so does a single row whose username is
     * "".
     */
    public boolean islogin(){
        List<loginBean> item= DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(item!=null&&item.size()>0&&!item.get(0).getUsername().equals("")){
            return  true;
        }else{
            return false;
        }
    }
    /**
     * Fills the header from the first stored user row and leaves it unchanged when there are no
     * rows. The avatar is requested only when head_url is non-empty, and head_url is appended to
     * the fixed server address, so it is used as a path on that host.
     */
    public void getUserinfo(){
        List<loginBean> item= DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(item!=null&&item.size()>0){
            if(item.get(0).getHead_url()!=null&&!item.get(0).getHead_url().equals("")){
                Glide.with(getActivity()).load("https://m.appserver.example"+item.get(0).getHead_url()).into(userhead);
            }
            // The null checks let this run even when the text views have not been bound.
            if(tvName!=null){
                tvName.setText(item.get(0).getUsername());
            }
            if(zhiwei!=null){
                zhiwei.setText(item.get(0).getUserType());
            }
        }
    }
    /**
     * Opens MsgLoginActivity with request code 204. A result code of 206 from it becomes a panel
     * refresh through onActivityResult.
     */
    public void login(){
        Intent start=new Intent(getActivity(),MsgLoginActivity.class);
        startActivityForResult(start,204);
    }

    /**
     * Repeats the toggle from the end of initView; it is used when the tab becomes visible and
     * after a profile edit. Unlike initView, it leaves leftIv's listener in place.
     */
    public void initData(){
        if(islogin()){
            nologin.setVisibility(View.GONE);
            loginnew.setVisibility(View.VISIBLE);
            realid.setOnClickListener(null);
            getUserinfo();
        }else{
            //未登录
            nologin.setVisibility(View.VISIBLE);
            loginnew.setVisibility(View.GONE);
            realid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("回调","回调news"+resultCode);
        switch (resultCode){
            case 206:
                //更新数据

                Message mes=new Message();
                //通知
                mes.what= 206;
                mes.obj="userlogin";
                hm.sendMessage(mes);
                Log.e("执行成功","200");
                break;
            case 1064:
                //更新数据

                Message mes1=new Message();
                //通知
                mes1.what= 1064;
                mes1.obj="userlogin";
                hm.sendMessage(mes1);
                Log.e("执行成功","520");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
