/*
 * Builds the home tab of the app: project picker, four counters, a list of sales reports with
 * likes, a news list and a role-dependent activity list, all filled from HTTP POST calls.
 * onCreateView inflates and caches the root view, then initView wires the click targets and starts
 * the loads in order: select for projects, initbottom for the role list, initxibao for reports
 * (which also builds the role list adapter in initData), and initDatanews for news. Every request
 * reads the signed-in user from the local user database and the current project from the static
 * AppApplication.project_uuid, which select and the popup pick overwrite. The one loading field is
 * shared: each request method dismisses and replaces it, and each response dismisses whatever
 * dialog it holds at that moment. onResume, onActivityResult and the popup pick re-run the loads
 * so the counters and lists follow the current project.
 */
package com.base.appapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baoyachi.stepview.VerticalStepView;
import com.base.appapplication.adapes.NewsBean;
import com.base.appapplication.cream.zxing.AuthorizedLoginActivity;
import com.base.appapplication.cream.zxing.CaptureActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.homedata.homedata;
import com.base.appapplication.location.Dakabean;
import com.base.appapplication.location.OtherActivity;
import com.base.appapplication.now.NowActivity;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MSgbean;
import com.base.appapplication.user.xibaobean;
import com.base.appapplication.util.Timeuni;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.Downview;
import com.selrivik.uvdialog.MyAdapter;
import com.selrivik.uvdialog.ScreenUtil;
import com.selrivik.uvdialog.ServerData;
import com.selrivik.uvdialog.SupportPopupWindow;
import com.selrivik.uvdialog.bean.Homebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

/**
 * Fragment for the home tab; the host activity must implement homeevent, and onAttach rejects any
 * host that does not.
 */
public class HomeActivity extends Fragment {


    private static int height;
    private ScrollView scrollviews;

    Activity activityhome;
    TextView select_tv_name;
    ImageView img_icon;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewb;
    private RecyclerView mRecyclerViewv;
    private RecyclerView rexyle_viewsa;
    private RecyclerView rexyle_daka;

    /**
     * Request code for starting the QR scanner with startActivityForResult; onActivityResult only
     * treats a result as a scan when its request code matches this value and the result is
     * RESULT_OK.
     */
    private static final int REQUESTCODE = 1000;
    /**
     * Tag passed to PermissionGen so that the result is routed to the methods annotated with the
     * same code; it has the same value as REQUESTCODE, but permission results and activity results
     * arrive through separate callbacks.
     */
    private static final int PHOTO_PERMISS = 1000;
    LinearLayout downviews;
    LinearLayout workviews;
    LinearLayout workview;  //普通员工的工作日报
    TextView tv_username;
    homedata homedatas;

    public static Activity context;
    TextView home_a;
    LinearLayout home_user;
    TextView home_b;
    TextView home_c;
    TextView home_d;

    private VerticalStepView mSetpview0;
    LinearLayout sacodes;
    ImageView sccode;
    TextView itemviews;
    TextView opendaka;
    TextView startdata;
    /**
     * Host activity seen as a homeevent, set in onAttach; it stays null until the fragment is
     * attached, which is why setUserVisibleHint checks it.
     */
    homeevent homeEvent; //点击变量
    /**
     * Static so that both the background click and the item click inside initFivePopup can dismiss
     * the popup most recently built.
     */
    public static SupportPopupWindow mPopupFive;
    BaseQuickAdapter xibaoadaps;
    /**
     * Backing list of xibaoadaps; initxibao empties it and refills it from the response, then
     * notifies the adapter.
     */
    private ArrayList<xibaobean.DataDTO> datalist = new ArrayList<>();
    /**
     * Backing list of mAdaptercent; initDatanews replaces its contents and the news click handler
     * indexes it directly by row position.
     */
    private ArrayList<NewsBean.DataDTO> datalist_c = new ArrayList<>();
    /**
     * Backing list of mAdaptbottom, filled only with the placeholder strings made in initbottom.
     */
    private ArrayList<String> datalist_b = new ArrayList<>();
    private static RecyclerView mRvHouseType;
    private ArrayList<HashMap<String, Object>> listItem;
    private MyAdapter myAdapter;
    private RecyclerView Rv;
    /**
     * Clock-in records from initDatadaka; initData binds listadata to this list for users who are
     * not admin "1".
     */
    private List<Dakabean.DataBean> item = new ArrayList<>();
    /**
     * Team message rows from initDatadakaYES; initData binds listadata to this list only for admin
     * "1" users.
     */
    private List<MSgbean.DataDTO> homelist = new ArrayList<>();
    /**
     * Adapter whose row type depends on the role: initData builds it over homelist for admins and
     * over item for everyone else, and creates it again on each call.
     */
    BaseQuickAdapter listadata;
    BaseQuickAdapter mAdapter;
    BaseQuickAdapter mAdaptbottom;
    BaseQuickAdapter mAdaptercent;
    BaseQuickAdapter mAdapters;

    public static HomeActivity newInstance() {
        return new HomeActivity();
    }

    //接口回调
    public interface homeevent {
        void Change(int position);
    }

    /**
     * Ignores title and returns a fresh ChientActivity.
     */
    public static ChientActivity getInstance(String title) {
        return new ChientActivity();
    }

    /**
     * False until select has taken the first project from a successful response; after that,
     * select shows the project popup instead of adopting the first entry.
     */
    boolean isload = false;//判断是否加载项目
    public LoadingDialog loading;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityhome = activity;
        try {
            homeEvent = (homeevent) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){//fragment可见
            if(homeEvent!=null){
                homeEvent.Change(4);
                gethomedata();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            homeEvent.Change(0);
        }
    }
    /**
     * Reloads only the clock-in list, together with the counters that initDatadaka requests at its
     * end.
     */
    public void Isload(){
                initDatadaka();
    }
    /**
     * Kept across onCreateView calls, so the inflated layout is reused rather than inflated again
     * when the view is recreated.
     */
    View rootView=null;
    /**
     * Read once, when the fragment object is built; the role checks in inithomedata, initbottom,
     * initData and the popup pick use this snapshot, while each request method loads the user rows
     * afresh.
     */
    List<loginBean> main_user = DBMangeUser.get().getUserdatabaseDao().loadAll();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused root view may still sit in its old parent, and adding a view that already has a
        // parent throws, so it is detached before being returned.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.activity_home, container, false);
        }else{
            //缓存的holderView需要判断是否已有父控件，有的话need remove,否则holderView 无法add
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }

        }
        // Runs on every onCreateView, including when the cached view is reused, so listeners and
        // adapters are set up again and the first requests are sent again.
        initView();
        return rootView;
    }

    /**
     * Needs homedatas already set by gethomedata, with at least one entry in each of its four
     * lists; admin "1" users see only the B value, while everyone else sees A and B joined by a
     * slash, so A=3 and B=10 read "3/10".
     */
    public void inithomedata(){
       if(main_user.get(0).getAdmin()!=null&&main_user.get(0).getAdmin().equals("1")){
           home_a.setText(String.valueOf(homedatas.getHomea().get(0).getB()));
           home_b.setText(String.valueOf(homedatas.getHomeb().get(0).getB()));
           home_c.setText(String.valueOf(homedatas.getHomec().get(0).getB()));
           home_d.setText(String.valueOf(homedatas.getHomed().get(0).getB()));
       }else{
           home_a.setText(homedatas.getHomea().get(0).getA()+"/"+homedatas.getHomea().get(0).getB());
           home_b.setText(homedatas.getHomeb().get(0).getA()+"/"+homedatas.getHomeb().get(0).getB());
           home_c.setText(homedatas.getHomec().get(0).getA()+"/"+homedatas.getHomec().get(0).getB());
           home_d.setText(homedatas.getHomed().get(0).getA()+"/"+homedatas.getHomed().get(0).getB());
       }

    }

    /**
     * 请求摄像头权限
     */
    private void requestPhotoPermiss() {
        PermissionGen.with(this).addRequestCode(PHOTO_PERMISS)
                .permissions( Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }
    /**
     * 授权成功回调
     */
    @PermissionSuccess(requestCode = PHOTO_PERMISS)
    public void requestPhotoSuccess() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent,REQUESTCODE);//跳到指定界面。
    }
    /**
     * 授权失败回调
     */
    @PermissionFail(requestCode = PHOTO_PERMISS)
    public void requestPhotoFail() {
        getAppDetailSettingIntent(getActivity());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to PermissionGen, which calls the method annotated for the matching
        // request code; without this forwarding neither annotated method would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /*
     *开启应用详情
     * */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // Added because the context passed in may not be an activity, and starting from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        startActivity(intent);}

    /**
     * Finds the views and wires the taps: the scan area goes through the permission request to the
     * scanner, and the clock-in, other-work and date entries open their screens. It then starts
     * the loads in a fixed order, ending with initbottom, initxibao and initDatanews.
     */
    public void initView() {
        home_a = rootView.findViewById(R.id.home_a);
        home_b = rootView.findViewById(R.id.home_b);
        home_c = rootView.findViewById(R.id.home_c);
        home_d = rootView.findViewById(R.id.home_d);


        sacodes = rootView.findViewById(R.id.sacodes);

        sacodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhotoPermiss();//读写外部存储卡及摄像头权限
            }
        });
        //下配员工信息管理
        home_user = rootView.findViewById(R.id.home_user);

        opendaka = rootView.findViewById(R.id.opendaka);
        // Request code 6666 matters only for the refresh in onActivityResult, which runs for every
        // request code; scan handling there needs REQUESTCODE.
        opendaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocationActivity.class);
                startActivityForResult(intent, 6666);//跳到指定界面。
            }
        });
        startdata = rootView.findViewById(R.id.startdata);
        startdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OtherActivity.class);
                startActivityForResult(intent, 9999);//跳到指定界面。
            }
        });

        img_icon = rootView.findViewById(R.id.img_icon);

        select_tv_name = rootView.findViewById(R.id.select_tv_name);

        LinearLayout dateavtivits = rootView.findViewById(R.id.dateavtivits);
        dateavtivits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DateActivity.class);
                startActivity(intent);

            }
        });

        rexyle_daka = rootView.findViewById(R.id.rexyle_daka);

        //底部布局
        workview = rootView.findViewById(R.id.workview);
        // Turned off so the page-level ScrollView, not this layout, takes the scroll gestures.
        workview.setNestedScrollingEnabled(false);

        //顶部布局
        workviews = rootView.findViewById(R.id.workviews);

        // Set up here because onActivityResult shows its scan failure through
        // ToastUtils.showRoundRectToast.
        ToastUtils.init(AppApplication.getApp());

        downviews = rootView.findViewById(R.id.downviews);

        downviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(view);
            }
        });
        // Called once while the view is built so the current project name is filled in; with
        // isload still false, the first successful response only takes the first project and does
        // not open the popup.
        select(downviews); //进入界面默认显示
    //滚动布局
        scrollviews = rootView.findViewById(R.id.scrollviews);
        // 1.scrollview滚动监听事件
        addScrollViewListener();

        //底部布局
        mRecyclerView = rootView.findViewById(R.id.rexyleviews);
        mRecyclerView.setNestedScrollingEnabled(false);
        //底部人员职位
        tv_username = rootView.findViewById(R.id.tv_username);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //解决scrollView嵌套recycleview不滑动的问题
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);


        //创建并设置Adapter  喜报列表显示
        xibaoadaps = new BaseQuickAdapter<xibaobean.DataDTO, BaseViewHolder>(R.layout.listviewindex, datalist) {

            @Override
            protected void convert(BaseViewHolder helper, xibaobean.DataDTO item) {

                //头像
                RoundedImageView headurldata = helper.getView(R.id.headurldata);
                // The item holds only a server path, which is added after the fixed app host to
                // make the image URL that Glide loads.
                Glide.with(mContext).load("https://m.app-host.example" + item.getNewsHead()).into(headurldata);
                //发布人
                TextView tv_namess = helper.getView(R.id.tv_namess);
                tv_namess.setText(item.getNewsName());
                //发布时间
                TextView datetime = helper.getView(R.id.datetime);
                datetime.setText(item.getCreatetime());

                //发布状态
                TextView danyuan = helper.getView(R.id.danyuan);
                // Any type other than exactly "认购客户", including null or empty, shows the sub-name
                // and the amount with 元, such as "A-5000元"; a subscription row instead parses
                // fhnum as JSON into a Valbean and builds the building, unit, floor, room and area
                // text.
                if (item.getNewsType() == null || item.getNewsType().equals("") || !item.getNewsType().equals("认购客户")) {

                    danyuan.setText(item.getNewsNameSub() + "-" + item.getRenchouPrice() + "元");
                } else {
                    Valbean base =  JSON.parseObject(item.getFhnum(), Valbean.class);
                    // A, B and C must be numeric strings for Integer.valueOf, and B and C are
                    // shown one higher, so B "0" and C "4" read "1单元" and "5楼"; D and the area are
                    // inserted as they are.
                    String fhnum = Integer.valueOf(base.getA()) + "号楼" + String.valueOf(Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + base.getD() + "号房" + base.getArea() + "㎡";
                    danyuan.setText(fhnum);//成交
                }
                TextView datatype = helper.getView(R.id.datatype);
                // The label is "认购" for subscription rows and "认筹" for all others; the background
                // resource is set after the white color and replaces it.
                if ("认购客户".equals(item.getNewsType())) {
                    datatype.setText("认购");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.topline);
                } else {
                    datatype.setText("认筹");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.tagstyle);
                }

                //点赞数
                TextView clickevent = helper.getView(R.id.clickevent);
                // The like count shown is the item's type field, turned into text.
                clickevent.setText(String.valueOf(item.getType()));

                LinearLayout clickev = helper.getView(R.id.clickev);
                clickev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the view reports the pressed state while the click is
                        // handled.
                        if (v.isPressed()) {
                            // The count changes only on screen: success adds one, error (server
                            // code 406) takes one away and stops at 0, and any other failure only
                            // shows a timeout toast; for example "0" with a 406 becomes -1 and is
                            // shown as "0".
                            clickcoll(item.getUuid(),item.getCustomId(), new events() {
                                @Override
                                public void success(boolean is) {
                                    //成功：让点赞数+1
                                    int i = Integer.valueOf((clickevent.getText().toString().trim()));
                                    i++;
                                    clickevent.setText(String.valueOf(i));
                                }

                                @Override
                                public void error() {
                                    //已经点赞
                                    int i = Integer.valueOf((clickevent.getText().toString().trim()));
                                    i--;
                                    if (i < 0) {
                                        clickevent.setText(String.valueOf(0));
                                    } else {
                                        clickevent.setText(String.valueOf(i));
                                    }
                                }

                                @Override
                                public void filed() {
                                    Toast.makeText(getActivity(), "超时,请稍后重试", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                });
            }
        };
        xibaoadaps.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //添加并且显示
        mRecyclerView.setAdapter(xibaoadaps);
        // The empty view shows today's date in the default locale with the pattern year, month,
        // day and weekday name, headed by "今天是".
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_xibao, null, false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
        Date date = new Date(System.currentTimeMillis());
        TextView tv_namess = empty.findViewById(R.id.tv_namess);
        tv_namess.setText("今天是" + simpleDateFormat.format(date));
        xibaoadaps.setEmptyView(empty);
        // initbottom comes before initxibao, but the role adapter that its responses notify is
        // built in initData, which initxibao calls at its end without waiting, so it exists before
        // any response is handled.
        initbottom();
        initxibao();
        initDatanews();//新闻展示
    }




    /**
     * Sends a like for one report and maps the result onto ev: code 200 calls success, 406 calls
     * error and any other code calls filed; a network error calls filed and also shows its own
     * toast.
     */
    public void clickcoll(String uuid,String custom_id,events ev) {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Returns without calling ev when the user has no uuid or no project is chosen, so the
        // shown count does not change.
        if (user.get(0).getUuid() == null||user.size()==0) {
            return;
        }
        if (AppApplication.project_uuid == null||AppApplication.project_uuid.equals("")) {
            return;
        }
        // Sends the user's ids, role flags and the current AppApplication project together with
        // the report uuid and custom id.
        OkHttpUtils.post().url("https://m.app-host.example/api/Appapi/colles")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("xibao_uuid", uuid)
                .addParams("custom_id",custom_id)
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ev.filed();
                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response=", response + "=《response》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            ev.success(true);
                        } else if (data.getCode() == 406) {
                            ev.error();
                        } else {
                            ev.filed();
                        }


                    }
                });
    }

    /**
     * Loads the projects that the stored account can see, behind a loading dialog. The first
     * successful load only takes the first project into AppApplication and the label; later loads
     * either hide the arrow icon when only one project exists or open a popup whose pick switches
     * the project and reloads the lists.
     */
    public void select(View v) {
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading = new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if (user.get(0).getUuid() == null||user.size()==0) {
            loading.dismiss();
            return;
        }
        // Even the first call needs a project uuid already in AppApplication, although the request
        // sends the stored user's own project uuid.
        if (AppApplication.project_uuid == null||AppApplication.project_uuid.equals("")) {
            loading.dismiss();
            return;
        }

        OkHttpUtils.post().url("https://m.app-host.example/api/Appapi/homedata")
                .addParams("user", user.get(0).getAccount())
                .addParams("project_uuid",user.get(0).getProject_uuid())  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Toast.makeText(getActivity(), "超时,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData base = JSON.parseObject(response, ServerData.class);
                        if (base.getCode() == 200) {
                            Homebean data = JSON.parseObject(response, Homebean.class);
                            // First pass: an empty or missing list hides the arrow icon; otherwise
                            // the first project becomes current, and the icon is hidden when it is
                            // the only one; the early return skips the counter reload.
                            if (isload==false){
                                if (data.getData() == null||data.getData().size()==0){
                                    img_icon.setVisibility(View.GONE);
                                }else {
                                    AppApplication.project_uuid =  data.getData().get(0).getUuid();
                                    AppApplication.project_name =  data.getData().get(0).getName();
                                    select_tv_name.setText(data.getData().get(0).getName());
                                    isload=true;
                                    if (data.getData().size()==1){
                                        img_icon.setVisibility(View.GONE);
                                    }
                                }
                                return;
                            }
                            // Later passes read the list size without a null check, so from here
                            // on the response is expected to carry a list.
                            if (data.getData().size()==1){
                                img_icon.setVisibility(View.GONE);
                                return;
                            }else {
                                img_icon.setVisibility(View.VISIBLE);//查询所有楼盘信息
                                // The pick handler sets the name and project, then reloads the
                                // role list, the reports and the news for the new project.
                                initFivePopup(downviews, data.getData(),getActivity(), new Downview.event() {
                                    @Override
                                    public void success(Homebean.DataBean item) {
                                        select_tv_name.setText(item.getName());
                                        AppApplication.project_uuid = item.getUuid();
                                        AppApplication.project_name = item.getName();
                                        // Admin "1" users get the team header, with both work
                                        // layouts hidden, and the team list; other users get their
                                        // own clock-in list, as in initbottom.
                                        if (main_user.get(0).getAdmin() != null&&!main_user.get(0).getAdmin().equals("")&&main_user.get(0).getAdmin().equals("1")) {
                                            tv_username.setText("团队工作日报");
                                            workview.setVisibility(View.GONE);
                                            workviews.setVisibility(View.GONE);
                                            //请求第二组数据展示
                                            initDatadakaYES();
                                        } else {
                                            //请求第二组数据展示
                                            initDatadaka();
                                        }
                                        initxibao();
                                        initDatanews();//新闻展示
                                    }

                                    @Override
                                    public void close() {

                                    }
                                });
                            }

                            // Runs while the popup is still open, so these counters are for the
                            // project chosen before; after a pick, the role list method requests
                            // the counters again.
                            gethomedata();

                        }
                    }
                });
    }
    /**
     * Shows a full-screen popup below views listing the projects in list; tapping its background
     * layout dismisses it, and tapping a row passes that project to ev before dismissing.
     */
    public void initFivePopup(View views,List<Homebean.DataBean> list,Activity activity,Downview.event ev) {
        //根据屏幕的高度显示不同的弹框
        int screenHeight = ScreenUtil.getHeight(getActivity());
        //根据popwindow的高度计算弹窗的高度
        int heights = screenHeight - (int) (getResources().getDimension(R.dimen.x3));
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.company_house_pop_sort_new_layout, null);
        mPopupFive = initPop(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupFive.setOutsideTouchable(true);
        //这个部分给布局设置点击事件
        v.findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupFive.dismiss();
            }
        });
        mRvHouseType = v.findViewById(R.id.recycler_view);
        mRvHouseType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<Homebean.DataBean, BaseViewHolder>(R.layout.select, list) {
            @Override
            protected void convert(BaseViewHolder helper, Homebean.DataBean item) {
                //选择框
                TextView name = helper.getView(R.id.vi);
                name.setText(item.getName());

                View line = helper.getView(R.id.line);
                // Only the last row hides its divider line.
                if (helper.getAdapterPosition() == list.size() - 1) {
                    line.setVisibility(View.GONE);
                }
            }
        };


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ev.success(list.get(position));
                mPopupFive.dismiss();
            }
        });
        mRvHouseType.setAdapter(mAdapter);
        // Drops the popup 9 pixels below the anchor, with no horizontal offset.
        mPopupFive.showAsDropDown(views, 0, 9);
    }

    /**
     * Wraps the view in a popup with a transparent background that takes focus and closes on
     * touches outside it.
     */
    public SupportPopupWindow initPop(View view, int w, int h) {
        SupportPopupWindow popupWindow = new SupportPopupWindow(view, w, h);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//是否能点击外界使其消失。
        return popupWindow;
    }



    /**
     * Called after every successful news load, so the news adapter is built again over datalist_c
     * each time, with a footer below the rows and a tap opening the detail screen.
     */
    public void initcent(){
        //新闻列表
        TextView gogao = rootView.findViewById(R.id.gogao);
        gogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerViewv = rootView.findViewById(R.id.rexyleviewtop);
        mRecyclerViewv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //适配器初始化
        mAdaptercent = new BaseQuickAdapter<NewsBean.DataDTO, BaseViewHolder>(R.layout.news , datalist_c) {
            @Override
            protected void convert(final BaseViewHolder helper, NewsBean.DataDTO item) {
                TextView newsid = helper.getView(R.id.newsid);
                newsid.setText(item.getNewsTitle());
                TextView news_time = helper.getView(R.id.news_time);
                TextView publish = helper.getView(R.id.publish);
                publish.setText("发布人："+item.getNewsAgent());
                news_time.setText(String.valueOf("发布时间:"+item.getNewsTime()));
            }

        };

       View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.botsview, null, false);
        mAdaptercent.setFooterView(bottom);

        mAdaptercent.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The footer sits after the rows, so a row's position matches its index in
                // datalist_c.
                intent.putExtra("uuid", datalist_c.get(position).getUuid());
                startActivity(intent);
            }
        });

        mRecyclerViewv.setHasFixedSize(true);
        mRecyclerViewv.setNestedScrollingEnabled(false);
        mRecyclerViewv.setAdapter(mAdaptercent);
        mAdaptercent.notifyDataSetChanged();
    }

    /**
     * Loads the news for the current project behind a fresh loading dialog; on code 200 the list
     * is replaced and initcent rebuilds the list, and otherwise the list is emptied.
     */
    public void initDatanews (){
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading = new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
     OkHttpUtils.post().url("https://m.app-host.example/api/Appapi/getnewsindex")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            NewsBean item = JSON.parseObject(response, NewsBean.class);
                            datalist_c.clear();
                            datalist_c.addAll(item.getData());
                            // Null on the first load, because mAdaptercent is created only by
                            // initcent, which runs right after.
                            if (mAdaptercent != null) {
                                mAdaptercent.notifyDataSetChanged();
                            }
                            initcent(); //显示新闻
                        }else {
                            loading.dismiss();
                            datalist_c.clear();
                            if (mAdaptercent != null) {
                                mAdaptercent.notifyDataSetChanged();
                            }
                        }

                    }
                });

    }
    /**
     * Sends the report request and returns; the response replaces or clears datalist. initData
     * runs right away rather than after the response, so the role list adapter is built again on
     * every call.
     */
    public void initxibao() {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();

        OkHttpUtils.post().url("https://m.app-host.example/api/Appapi/getxibao")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            xibaobean item = JSON.parseObject(response, xibaobean.class);
                            datalist.clear();
                            datalist.addAll(item.getData());
                            xibaoadaps.notifyDataSetChanged();
                        }else {
                            datalist.clear();
                            xibaoadaps.notifyDataSetChanged();
                        }

                    }
                });
        initData(); //更新首页信息显示
    }

    /**
     * Fills datalist_b with four placeholder strings, "0测试文字" through "3测试文字"; the rows bind
     * nothing in convert, so they show the row layout as it is. It then picks which role list to
     * load.
     */
    public void initbottom() {

        //创建假数据源
        for (int b = 0; b < 4; b++) {
            datalist_b.add(b + "测试文字");
        }

        mRecyclerViewb = rootView.findViewById(R.id.rexyleviewdata);
        mRecyclerViewb.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //适配器初始化
        mAdaptbottom = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.lianhua, datalist_b) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {


            }
        };

        mAdaptbottom.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //添加并且显示
        mRecyclerViewb.setAdapter(mAdaptbottom);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerViewb.setHasFixedSize(true);
        //控制recycleview不可滑动必须以下两句一起
        mRecyclerViewb.setNestedScrollingEnabled(false);


        // Counts as admin only when the snapshot's admin flag is exactly "1"; null, empty and any
        // other value count as a normal user.
        if (main_user.get(0).getAdmin() != null&&!main_user.get(0).getAdmin().equals("")&&main_user.get(0).getAdmin().equals("1")) {
            tv_username.setText("团队工作日报");
            workview.setVisibility(View.GONE);
            workviews.setVisibility(View.GONE);
            //请求第二组数据展示
            initDatadakaYES();
        } else {
            //请求第二组数据展示
            initDatadaka();
        }

    }

    /**
     * Loads the user's clock-in records for the current project into item behind a fresh loading
     * dialog, then asks for the counters without waiting for the first request.
     */
    public void initDatadaka() {
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading = new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();


        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if (user.get(0).getUuid() == null||user.size()==0) {
            loading.dismiss();
            return;
        }
        if (AppApplication.project_uuid == null||AppApplication.project_uuid.equals("")) {
            loading.dismiss();
            return;
        }
        //请求该项目的第一组数据  开始上开始下
        OkHttpUtils.post().url("https://m.app-host.example/api/Location/getdaka")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            Dakabean base = JSON.parseObject(response, Dakabean.class);
                            item.clear();
                            item.addAll(base.getData());
                            // listadata must exist by this point; initxibao creates it through
                            // initData.
                            listadata.notifyDataSetChanged();
                        }else {
                            loading.dismiss();
                        }

                    }
                });
        gethomedata();
    }

    /**
     * Loads the four counters for the current project; when no user uuid or no project is set, it
     * returns without a toast or any change on screen.
     */
    public void gethomedata() {

        Log.e("执行代码=","=《response》");

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if (user.get(0).getUuid() == null||user.size()==0) {
            return;
        }
        if (AppApplication.project_uuid == null||AppApplication.project_uuid.equals("")) {
            return;
        }

        OkHttpUtils.post().url("https://m.app-host.example/api/Chient/getcustom_num")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=response=", response + "=《response》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                          // The response's data field is parsed a second time into homedata, and
                          // inithomedata then writes the four counters.
                          homedatas = JSON.parseObject(data.getData(), homedata.class);

                            inithomedata();//加载界面显示指令
                        }else {
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Loads the team message list into homelist; the URL follows the admin flag of the user row
     * just loaded, so "1" gets the all-messages endpoint and any other value the permission list
     * endpoint. The counters are then requested, as in initDatadaka.
     */
    public void initDatadakaYES() {
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading = new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();


        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url;
        if("1".equals(user.get(0).getAdmin())){
            url="https://m.app-host.example/api/Message/getAllNum";
        }else {
            url="https://m.app-host.example/api/Location/getpesmiss";
        }
        if (user.get(0).getUuid() == null||user.size()==0) {
            loading.dismiss();
            return;
        }
        if (AppApplication.project_uuid == null||AppApplication.project_uuid.equals("")) {
            loading.dismiss();
            return;
        }
        //请求该项目的第一组数据  开始上开始下
        OkHttpUtils.post().url(url)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())//用户id
                .addParams("usertype", user.get(0).getUserType())//用户类型
                .addParams("project_uuid", AppApplication.project_uuid)  //项目id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        Log.e("HOME=HOME=", response + "=《HOME》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            MSgbean base = JSON.parseObject(response, MSgbean.class);
                            homelist.clear();
                            homelist.addAll(base.getData());
                            // For non-admin users listadata is bound to item, not homelist, so the
                            // list filled here is not the one on screen.
                            if (listadata != null) {
                                listadata.notifyDataSetChanged();
                            }
                        } else {
                            loading.dismiss();
                            homelist.clear();
                            if (listadata != null) {
                                listadata.notifyDataSetChanged();
                            }
                        }

                    }
                });
        gethomedata();
    }

    /**
     * Parses a server time string with the given pattern, or "yyyy-MM-dd HH:mm:ss" when the
     * pattern is null or empty, read in GMT+8; any parse failure, including a string that does not
     * match the pattern, is caught and gives null.
     */
    public static Date parseServerTime(String serverTime, String format) {

        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        // 默认设置为中国时区
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        Date date = null;
        try {
            date = sdf.parse(serverTime);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Rebinds the "now" entry to NowActivity and builds listadata by role: admin "1" users get
     * message rows over homelist that open NowActivity with the row's uuid, and others get
     * clock-in rows over item with no tap action; both get an empty view that reads the current
     * time.
     */
    public void initData() {

        itemviews = rootView.findViewById(R.id.itemviews);


        itemviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NowActivity.class);
                startActivityForResult(intent, 9999);//跳到指定界面。
            }
        });
        rexyle_viewsa = rootView.findViewById(R.id.rexyle_viewsa);
        rexyle_viewsa.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        //创建适配器并点击事件
        if (main_user.get(0).getAdmin() != null&&!main_user.get(0).getAdmin().equals("")&&main_user.get(0).getAdmin().equals("1")) {
            //动态信息显示
            listadata = new BaseQuickAdapter<MSgbean.DataDTO, BaseViewHolder>(R.layout.headitem, homelist) {
                @Override
                protected void convert(BaseViewHolder helper, MSgbean.DataDTO item) {

                    //初始化
                    TextView type_tvname = helper.getView(R.id.type_tvname);//名字
                    type_tvname.setText(item.getCreateName());

                    TextView tv_content = helper.getView(R.id.tv_content);
                    // Line breaks are removed so the last message stays on one line; with no
                    // message, a fixed welcome text is shown.
                    if (item.getMsgLast()!=null) {
                        final String result = item.getMsgLast().replace("\n", "");
                        tv_content.setText(result);
                    }else {
                        tv_content.setText("欢迎加入我们优秀团队");
                    }

                    TextView times = helper.getView(R.id.times);//时间
                    times.setText(item.getCreateTime());
                    RoundedImageView headurl = helper.getView(R.id.headurl);
                    Glide.with(getActivity()).load("https://m.app-host.example" + item.getHeadUrl()).into(headurl);

                    RelativeLayout msgviews = helper.getView(R.id.msgviews);//消息背景
                    TextView msgcount = helper.getView(R.id.msgcount);//消息数量
                    // The badge is shown only when num parses as an integer above zero, so "0"
                    // hides it while the text is still set.
                    if (item.getNum() != null&&Integer.valueOf(item.getNum())>0) {
                        msgviews.setVisibility(View.VISIBLE);
                        msgcount.setText(item.getNum());
                    } else {
                        msgviews.setVisibility(View.GONE);
                        msgcount.setText(item.getNum());
                    }
                }
            };

            listadata.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), NowActivity.class);
                    intent.putExtra("data", homelist.get(position).getUuid());
                    startActivity(intent);
                }
            });
            rexyle_viewsa.setHasFixedSize(true);
            rexyle_viewsa.setNestedScrollingEnabled(false);
            rexyle_viewsa.setAdapter(listadata);

            //空列表时显示
            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.emptymsg, null, false);
            TextView tv_namess = empty.findViewById(R.id.tv_namess);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            // The empty text follows Timeuni.isup(): true shows "还没到上班时间", false shows "你还没有打卡",
            // both after the time in HH:mm.
            if (Timeuni.isup()) {
                tv_namess.setText("现在是" + simpleDateFormat.format(date) + "，" + "还没到上班时间");
            } else {
                tv_namess.setText("现在是" + simpleDateFormat.format(date) + "，" + "你还没有打卡");
            }
            listadata.setEmptyView(empty);
        } else {

            //打卡信息显示
            listadata = new BaseQuickAdapter<Dakabean.DataBean, BaseViewHolder>(R.layout.dakaitem, item) {
                @Override
                protected void convert(BaseViewHolder helper, Dakabean.DataBean item) {

                    ImageView dakaicon = helper.getView(R.id.dakaicon);
                    TextView daka_title = helper.getView(R.id.daka_title);
                    TextView field_texta = helper.getView(R.id.field_texta);
                    TextView field_textb = helper.getView(R.id.field_textb);

                    // Both fields are made visible again on each bind because tag "10" hides the
                    // first one, and rows are reused for other tags.
                    field_texta.setVisibility(View.VISIBLE);
                    field_textb.setVisibility(View.VISIBLE);


                    // Each tag is compared separately: "4" and "5" are clock-in and clock-out,
                    // with "正常打卡" when the remark is empty, and "6" to "12" are customer events
                    // with their own icon and labels; no other tag sets any text here.
                    if (item.getEvent_tag().equals("4")) {
                        Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                        daka_title.setText("上班打卡  " + item.getCreatetime());
                        field_texta.setText("打卡地点：" + item.getAddress());

                        if (item.getRemake()!= null&&!item.getRemake().equals("")) {
                            field_textb.setText("打卡说明：" + item.getRemake());
                        } else {
                            field_textb.setText("打卡说明：" + "正常打卡");
                        }

                    }
                    if (item.getEvent_tag().equals("5")) {
                        Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                        daka_title.setText("下班打卡  " + item.getCreatetime());
                        field_texta.setText("打卡地点：" + item.getAddress());
                        if (item.getRemake()!= null&&!item.getRemake().equals("")) {
                            field_textb.setText("打卡说明：" + item.getRemake());
                        } else {
                            field_textb.setText("打卡说明：" + "正常打卡");
                        }
                    }
                    if (item.getEvent_tag().equals("6")) {
                        Glide.with(mContext).load(R.drawable.daka_c).into(dakaicon);
                        daka_title.setText("接待客户  " + item.getCreatetime());
                        field_texta.setText("接待客户：" + item.getAddress());
                        field_textb.setText("接待记录：" + item.getRemake());
                    }
                    if (item.getEvent_tag().equals("7")) {
                        Glide.with(mContext).load(R.drawable.daka_b).into(dakaicon);
                        daka_title.setText("回访客户  " + item.getCreatetime());
                        field_texta.setText("回访客户：" + item.getAddress());
                        field_textb.setText("回访记录：" + item.getRemake());
                    }
                    if (item.getEvent_tag().equals("8")) {
                        Glide.with(mContext).load(R.drawable.daka_g).into(dakaicon);
                        daka_title.setText("新增客户  " + item.getCreatetime());
                        field_texta.setText("新增客户：" + item.getAddress());
                        field_textb.setText("客户来源：" + item.getRemake());
                    }
                    if (item.getEvent_tag().equals("9")) {
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("维护客户  " + item.getCreatetime());
                        field_texta.setText("维护客户：" + item.getAddress());
                        field_textb.setText("维护说明："+ item.getRemake());
                    }
                    if (item.getEvent_tag().equals("10")) {
                        Glide.with(mContext).load(R.drawable.daka_f).into(dakaicon);
                        daka_title.setText("其他工作  " + item.getCreatetime());
                        field_texta.setVisibility(View.GONE);
                        field_textb.setText("其他工作:"  + item.getRemake());
                    }
                    if (item.getEvent_tag().equals("11")) {
                        Glide.with(mContext).load(R.drawable.daka_e).into(dakaicon);
                        daka_title.setText("认购客户  " + item.getCreatetime());
                        field_texta.setText("成交客户："+item.getAddress());
                        // The remark of a tag "11" row is parsed as a Valbean and shown like the
                        // report rows, with B and C one higher; when parsing or a number
                        // conversion fails, the raw remark is shown instead.
                        try {
                            Valbean base = JSON.parseObject(item.getRemake().toString(), Valbean.class);

                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            field_textb.setText("成交楼号："+Integer.valueOf(base.getA())+"号楼"+String.valueOf(Integer.valueOf(base.getB())+1)+"单元" +    (Integer.valueOf(base.getC())+1)+"楼"+base.getD()+"号房 "+base.getArea()+"㎡");
                        } catch (Exception e) {
                            // 处理异常
                            field_textb.setText("成交楼号："+item.getRemake());
                        }

                    }
                    if (item.getEvent_tag().equals("12")) {
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("认筹客户  " + item.getCreatetime());
                        field_texta.setText("认筹客户："+item.getAddress());
                        field_textb.setText("认筹金额："+ item.getRemake());
                    }
                }

            };
            listadata.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            rexyle_viewsa.setHasFixedSize(true);
            rexyle_viewsa.setNestedScrollingEnabled(false);
            rexyle_viewsa.setAdapter(listadata);

            //空列表时显示
            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.emptymsg, null, false);
            TextView tv_namess = empty.findViewById(R.id.tv_namess);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            if (Timeuni.isup()) {
                tv_namess.setText("现在是" + simpleDateFormat.format(date) + "，" + "还没到上班时间");
            } else {
                tv_namess.setText("现在是" + simpleDateFormat.format(date) + "，" + "你还没有打卡");
            }
            listadata.setEmptyView(empty);
        }

    }

    private void addScrollViewListener() {
    }

    @Override
    public void onResume() {
        super.onResume();

        gethomedata();
        initxibao(); //显示喜报

        initDatadaka(); //显示打卡界面
        initDatadakaYES();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        initxibao(); //显示喜报

        initDatadaka(); //显示打卡界面
        initDatadakaYES();
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                String info = data.getStringExtra("SCAN_RESULT");
                Log.e("info=info", info + "=《info》");
                //处理二维码
                try {
                    //跳到登录页面
                    Intent intent = new Intent(getActivity(), AuthorizedLoginActivity.class);
                    // A scan whose query holds code=abc passes "abc"; a missing parameter becomes
                    // the text "null" through String.valueOf, and an exception such as a null scan
                    // text shows the failure toast instead.
                    intent.putExtra("info",String.valueOf(Uri.parse(info).getQueryParameter("code")));
                    startActivity(intent);
                }catch (Exception e) {
                    // 处理异常
                    ToastUtils.showRoundRectToast("扫码失败,请确认二维码是否正确");
                    }





            }
        }
    }

    /**
     * Result of clickcoll, picked by server code: success for 200, error for 406, and filed for
     * any other code or a network failure.
     */
    public interface events {
        void success(boolean is);
        void error();
        void filed();
    }


}
