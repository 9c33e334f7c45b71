/*
 * Shows a paged list of customer records fetched from the server, with the row layout and bound
 * fields chosen by the "type" intent extra. onCreate reads the title and type. initView then finds
 * the views, lets init build one adapter over the shared dataitem list, and requests the first
 * page through initData. handleRefreshAndLoadEvent wires pull-to-refresh and load-more to the same
 * initData, and each response fills dataitem, shows the total in the title and recomputes
 * totalPage, which gates further load-more requests. init must run after addicon and
 * mSwipeToLoadLayout are found and before any response arrives, because the callback notifies
 * mAdapte.
 */
package com.base.appapplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.TopNavView;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserInfoActivity extends SlidingActivity {
    TopNavView peaf_common_nav_menu;
    TextView title_tv;
    TextView demo;
    ImageView iv_scroll_top_btn;
    RelativeLayout real_cus_info;
    SwipeLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    /**
     * The one adapter init builds for the current type; the network callback calls
     * notifyDataSetChanged on it after changing dataitem, so it has to exist before the first
     * response is delivered.
     */
    BaseQuickAdapter mAdapte;
    BaseQuickAdapter rengouadaper;
    BaseQuickAdapter renchouadaper;
    ImageView addicon;
    /**
     * One-based page number sent as "page"; load-more raises it before the request, and the error
     * paths lower it again so a failed page is asked for again next time.
     */
    private int currentPage = 1;
    /**
     * Page count derived from the server's info total after each successful response; it stays 0
     * until then, so a load-more gesture before the first response fetches nothing.
     */
    private int totalPage;
    /**
     * Rows per page, sent as "pageSize" and used as the divisor when totalPage is derived.
     */
    private int pageSize = 20;
    /**
     * Set from the "type" extra in onCreate and sent with every request; init calls equals on it,
     * so the extra has to be present, and a value other than 0, 4 to 9, 14 or 18 leaves mAdapte
     * unset.
     */
    String type = "";
    /**
     * Backing list handed to whichever adapter init builds, by reference; initData's callback
     * clears or extends this same list before notifying the adapter, and the row click handlers
     * read records from it by adapter position.
     */
    List<Custom_Bean.DataDTO> dataitem=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Removes the content frame's padding so the layout reaches the window edges once the
        // layout-fullscreen flags below are applied.
        ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        contentFrameLayout.setPadding(0, 0, 0, 0);
        Window window = getWindow();
        // Translucent bars would override an explicit bar colour, so they are cleared before
        // setNavigationBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //设置属性  SYSTEM_UI_FLAG_LAYOUT_STABLE：提供稳定的布局，有些时候设置了全屏等布局属性可能会有弹动，这个属性可以提供稳定的布局
        //SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：提供一个稳定的布局，隐藏了底部导航栏。有些时候清设置隐藏底部导航栏会有弹动，也可以使用这个属性来避免这个问题
        //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：提供一个稳定的布局，在底部隐藏了状态栏。有些时候清设置隐藏状态栏会有弹动，也可以使用这个属性来避免这个问题。
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //添加flag，该flag决定是否绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //导航栏设为白色
        window.setNavigationBarColor(Color.WHITE);
        cust();
        // A list opened from a row click of another list gets a title with that row's username
        // prefixed, plus the parent's type.
        String title=getIntent().getStringExtra("title");
        type=getIntent().getStringExtra("type");
        title_tv=findViewById(R.id.title_tv);
        title_tv.setText(title);
        // initView has to run first because it assigns mSwipeToLoadLayout, which
        // handleRefreshAndLoadEvent needs for its listeners.
        initView();
        handleRefreshAndLoadEvent();

    }
    /**
     * Connects the swipe layout's two gestures to initData; both listeners steer paging only
     * through currentPage and totalPage.
     */
    private void handleRefreshAndLoadEvent() {
        // Shows the refresh spinner for the first page request that initView has already started;
        // hideLoad turns it off when that request ends.
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout.setOnRefreshListener(() -> {

            // 下拉刷新
            currentPage = 1;
            // A refresh always restarts at page 1 with isRefresh true, so the callback empties
            // dataitem before inserting the new page.
            initData(true);

        });

        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            // 加载更多
            if (currentPage < totalPage) {
                currentPage++;
                initData(false);
            }
            // Stops the indicator right away; the page request keeps running, and its rows arrive
            // later through the callback.
            mSwipeToLoadLayout.setLoadingMore(false);
            // Shows the counter after any increment but before the response, for example "2/3"
            // when page 2 has just been requested.
            showToastMessage(currentPage + "/" + totalPage);
        });

    }

    /**
     * 实例化View
     */
    public void initView() {
        iv_scroll_top_btn = findViewById(R.id.iv_scroll_top_btn);

        real_cus_info = findViewById(R.id.real_cus_info);
        // The close control just finishes this activity, returning to the caller without setting a
        // result.
        LinearLayout close=findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        // Opens SeachActivity in "add" mode with request code 1066; onActivityResult does nothing
        // beyond super, so coming back does not reload this list.
        addicon=findViewById(R.id.addicon);
        addicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent start=new Intent(UserInfoActivity.this,SeachActivity.class);
				start.putExtra("type","add");
				startActivityForResult(start,1066);

			}
		});
        // Must be assigned before init and initData, because hideLoad and the load-more switching
        // in the response callback both use it.
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        // init comes before initData so that mAdapte exists when the response is delivered; init
        // also hides addicon for several types, so addicon must already be found above.
        init();
        initData(true);
    }

    /**
     * 设置adapter
     */
    public void init() {
        DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Every branch below installs a vertical LinearLayoutManager list on swipe_target and
        // differs only in the row layout and the fields it binds.
        mRecyclerView=findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this, LinearLayoutManager.VERTICAL, false));
        // Types 0, 14 and 18 share one layout and keep addicon visible; every later branch hides
        // it, and a type matching no branch gets no adapter at all.
        if (type.equals("0")||type.equals("14")||type.equals("18")){
             // convert runs each time a row is bound, so a recycled holder gets a fresh pair of
             // click listeners that replace those from its previous record.
             mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.adapter_list_cus_new_item, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    // trim here and replace on the remark run on the raw getter values, so
                    // customName and remark must be non-null for the row to bind.
                    laiyuantexts.setText(item.getCustomName().trim());
                    TextView goufangmudi = helper.getView(R.id.goufangmudi);
                    goufangmudi.setText(item.getOccupation());
                    TextView laiyuan_tv = helper.getView(R.id.laiyuan_tv);
                    laiyuan_tv.setText(item.getCommunityType());
                    TextView remark = helper.getView(R.id.remark);
                    // Line breaks in the remark are flattened into spaces before display.
                    remark.setText(item.getRemark().replace("\n", " "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    // Example: username "sam" and user_type "manager" show as "sam/manager".
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    // The record's head_url is appended to a fixed server base and loaded into the
                    // avatar with Glide, tied to this activity's lifecycle.
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example" + item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    // Both counters get a count suffix, so a counta of 3 shows as "3次".
                    counta.setText(item.getCounta() + "次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb() + "次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    // A missing or empty state_type falls back to the "未设置" placeholder, so the
                    // state field is never left blank.
                    if (item.getState_type() != null && !item.getState_type().equals("")) {
                        states.setText(item.getState_type());
                    } else {
                        states.setText("未设置");
                    }
                    LinearLayout topviews=helper.getView(R.id.topviews);
                    topviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click counts only while the view reports pressed, so clicks
                            // fired without a touch press state are ignored.
                            if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                // The record is looked up by adapter position at click time, not
                                // by the bound item, so the uuid matches whatever dataitem holds
                                // at that position now.
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                // Uses the same request code as the add button; the result is not
                                // acted on in this activity.
                                startActivityForResult(start,1066);
                            }
                        }
                    });

                    RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
                    clickuserinfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Drilling down is allowed only when this list was opened with isopen
							// "yes"; the child list is launched with "no", so drilling stops one
							// level down.
							if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")) {
								if (view.isPressed()) {
									Intent start = new Intent(UserInfoActivity.this, UserInfoActivity.class);//新建一个Intent对象
									// Example: row user "sam" and parent title "客户" give the child
									// title "sam的客户", which later gets the total appended.
									start.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
									start.putExtra("type", type);
									start.putExtra("isopen", "no");
									// exec "finduser" with the row's userid as create_id makes the
									// child's initData query that user's records and send admin
									// "0".
									start.putExtra("exec", "finduser");
									start.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());

									startActivity(start);
								}

							}
						}

					});
                }


            };
            // The empty view appears only while dataitem holds no rows, for instance before the
            // first response or after an empty first page.
            mRecyclerView.setAdapter(mAdapte);
            // Inflated without a parent because the adapter attaches it itself; the emptyid image
            // is made visible explicitly.
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);

        }else  if(type.equals("4")){
            // From here on each branch hides the add button, so adding from this screen is
            // possible only in the lists of types 0, 14 and 18.
            addicon.setVisibility(View.INVISIBLE);
            // Type 4 rows add occupation, community type and a renchou price and time; the price
            // gets a currency suffix, so 5000 shows as "5000元".
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.renchouviews, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    TextView goufangmudi = helper.getView(R.id.goufangmudi);
                    goufangmudi.setText(item.getOccupation());
                    TextView laiyuan = helper.getView(R.id.laiyuan);
                    laiyuan.setText(item.getCommunityType());
                    TextView renchou_prices = helper.getView(R.id.renchou_prices);
                    renchou_prices.setText(item.getRenchou_price() + "元");
                    TextView renchou_time = helper.getView(R.id.renchou_time);
                    renchou_time.setText(item.getRenchou_time());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName().trim());
                    TextView remark = helper.getView(R.id.remark);
                    remark.setText(item.getRemark().replace("\n", " "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example"+item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta()+"次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb()+"次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type()!=null&&!item.getState_type().equals("")){
                        states.setText(item.getState_type());
                    }else {
                        states.setText("未设置");
                    }
                    LinearLayout topviews=helper.getView(R.id.topviews);
                    topviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
                            }
                        }
                    });
                    RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
                    clickuserinfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
                                if (view.isPressed()){
                                    Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
                                    start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
                                    start.putExtra("type",type);
                                    start.putExtra("isopen","no");
                                    start.putExtra("exec","finduser");
                                    start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

                                    startActivity(start);
                                }

                            }
                        }

                    });
                }
            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }else if (type.equals("5")){
            addicon.setVisibility(View.INVISIBLE);
            // Type 5 rows decode the record's fhnum JSON into a Valbean to build a one-line unit
            // label, next to the dingjing price, payment type and renchou time.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.rengouviews, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    try {
                        // Any failure in this block, such as a null or malformed fhnum or a
                        // non-numeric part, lands in the catch and shows "未设置" instead of the
                        // label.
                        Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        // Worked example: A "3", B "0", C "4", D "12" and area "89" give
                        // "3号楼1单元5楼12号房 89㎡"; B and C print one higher than stored, and
                        // Integer.valueOf drops leading zeros.
                        rengoulouhao.setText(Integer.valueOf(base.getA()) + "号楼" + (Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + Integer.valueOf(base.getD()) + "号房 " + base.getArea() + "㎡");
                    } catch (Exception e) {
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        rengoulouhao.setText("未设置");
                    }
                    TextView rengou_price = helper.getView(R.id.rengou_price);
                    // Shown as the raw string, without the currency suffix that the other price
                    // fields get.
                    rengou_price.setText(item.getDingjing_price());
                    TextView rengou_time = helper.getView(R.id.rengou_time);
                    rengou_time.setText(item.getRenchou_time());
                    TextView paytype = helper.getView(R.id.paytype);
                    paytype.setText(item.getPaytype());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName());
                    TextView remark = helper.getView(R.id.remark);
                    remark.setText(item.getRemark().replace("\n", " "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example"+item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta()+"次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb()+"次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type()!=null&&!item.getState_type().equals("")){
                        states.setText(item.getState_type());
                    }else {
                        states.setText("未设置");
                    }
                    LinearLayout topviews=helper.getView(R.id.topviews);
                    topviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
                            }
                        }
                    });
                    RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
                    clickuserinfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
                                if (view.isPressed()){
                                    Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
                                    start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
                                    start.putExtra("type",type);
                                    start.putExtra("isopen","no");
                                    start.putExtra("exec","finduser");
                                    start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

                                    startActivity(start);
                                }

                            }
                        }

                    });
                }
            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }else if (type.equals("6")){
            addicon.setVisibility(View.INVISIBLE);
            // Type 6 rows show the shouqi amount and its time, the amount left after it, and the
            // paydim text in the remark slot.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.banli, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    try {
                        Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        // Same label rule as type 5, including the placeholder on any parse
                        // failure.
                        rengoulouhao.setText(Integer.valueOf(base.getA()) + "号楼" + (Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + Integer.valueOf(base.getD()) + "号房 " + base.getArea() + "㎡");
                    }catch (Exception e){
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        rengoulouhao.setText("未设置");
                    }
                    TextView shouqi_price = helper.getView(R.id.shouqi_price);
                    shouqi_price.setText(item.getShouqi_price() + "元");
                    TextView fukuan_time = helper.getView(R.id.fukuan_time);
                    fukuan_time.setText(item.getFukuan_time());
                    TextView shengyu_price = helper.getView(R.id.shengyu_price);
                    // The remaining amount is dingxiang minus shouqi, both parsed as floats
                    // outside the try block, so a non-numeric value throws from convert rather
                    // than showing a placeholder.
                    float price = Float.valueOf(item.getDingxiang_price()) - Float.valueOf(item.getShouqi_price());
                    // The "#" pattern prints no decimals and rounds half-even, so 500000 - 150000
                    // prints "350000元" and a 2.5 would print "2元".
                    DecimalFormat df = new DecimalFormat("#");
                    shengyu_price.setText(df.format(price) + "元");
                    TextView paytype = helper.getView(R.id.paytype);
                    paytype.setText(item.getPaytype());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName());
                    TextView remark = helper.getView(R.id.remark);
                    // paydim, not remark, fills the remark view here, with line breaks flattened
                    // the same way.
                    remark.setText(item.getPaydim().replace("\n", " "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example" + item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta() + "次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb() + "次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type() != null && !item.getState_type().equals("")) {
                        states.setText(item.getState_type());
                    } else {
                        states.setText("未设置");
                    }
                    LinearLayout topviews=helper.getView(R.id.topviews);
                    topviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
                            }
                        }
                    });RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
                    clickuserinfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
                                if (view.isPressed()){
                                    Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
                                    start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
                                    start.putExtra("type",type);
                                    start.putExtra("isopen","no");
                                    start.putExtra("exec","finduser");
                                    start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

                                    startActivity(start);
                                }

                            }
                        }

                    });
                }
            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }else if (type.equals("7")){
            addicon.setVisibility(View.INVISIBLE);
            // Type 7 rows show the dingxiang total, the nums value as the paid figure, the finash
            // time and the payment type; no remark is bound.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.finashitem, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    try {
                        Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        rengoulouhao.setText(Integer.valueOf(base.getA()) + "号楼" + (Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + Integer.valueOf(base.getD()) + "号房 " + base.getArea() + "㎡");
                    }
                    catch (Exception e){
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        rengoulouhao.setText("未设置");
                    }
                    TextView price_all = helper.getView(R.id.price_all);
                    price_all.setText(item.getDingxiang_price()+"元");
                    TextView yifu = helper.getView(R.id.yifu);
                    yifu.setText(item.getNums()+"元");
                    float weifu=Float.valueOf(item.getDingxiang_price())- Float.valueOf(item.getShouqi_price());

                    DecimalFormat df = new DecimalFormat("#");
                    TextView finash_time = helper.getView(R.id.finash_time);
                    finash_time.setText(item.getFinash_time());
                    TextView paytype = helper.getView(R.id.paytype);
                    paytype.setText(item.getPaytype());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName());
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername()+"/"+item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example"+item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta()+"次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb()+"次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type()!=null&&!item.getState_type().equals("")){
                        states.setText(item.getState_type());
                    }else {
                        states.setText("未设置");
                    }
					LinearLayout topviews=helper.getView(R.id.topviews);
					topviews.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
							}
						}
					});RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
					clickuserinfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
								if (view.isPressed()){
									Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
									start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
									start.putExtra("type",type);
									start.putExtra("isopen","no");
									start.putExtra("exec","finduser");
									start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

									startActivity(start);
								}

							}
						}

					});
                }

            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }else if (type.equals("8")){
            addicon.setVisibility(View.INVISIBLE);
            // Type 8 rows show the dingxiang price, the update time and the tuiren text in the
            // remark slot.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.tuiding, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    try {
                        Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        // Unlike the other branches, D is concatenated as stored rather than
                        // through Integer.valueOf, so a D of "07" stays "07" while an A of "07"
                        // prints as 7.
                        rengoulouhao.setText(Integer.valueOf(base.getA()) + "号楼" + (Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + base.getD() + "号房 " + base.getArea() + "㎡");
                    }
                    catch (Exception e){
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        rengoulouhao.setText("未设置");
                    }
                    TextView rengou_price = helper.getView(R.id.rengou_price);
                    rengou_price.setText(item.getDingxiang_price());
                    TextView rengou_time = helper.getView(R.id.rengou_time);
                    rengou_time.setText(item.getUpdateTime());
                    TextView paytype = helper.getView(R.id.paytype);
                    paytype.setText(item.getPaytype());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName());
                    TextView remark = helper.getView(R.id.remark);
                    // tuiren goes straight to setText, where a null simply shows as empty text.
                    remark.setText(item.getTuiren());
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example" + item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta() + "次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb() + "次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type() != null && !item.getState_type().equals("")) {
                        states.setText(item.getState_type());
                    } else {
                        states.setText("未设置");
                    }
					LinearLayout topviews=helper.getView(R.id.topviews);
					topviews.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
							}
						}
					});RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
					clickuserinfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
								if (view.isPressed()){
									Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
									start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
									start.putExtra("type",type);
									start.putExtra("isopen","no");
									start.putExtra("exec","finduser");
									start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

									startActivity(start);
								}

							}
						}

					});
                }
            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }else if (type.equals("9")){
            addicon.setVisibility(View.INVISIBLE);
            // Type 9 binds the same fields as type 4 except the renchou price and time, and shows
            // customName untrimmed.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.wuxiaotime, dataitem) {
                @Override
                protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    TextView goufangmudi = helper.getView(R.id.goufangmudi);
                    goufangmudi.setText(item.getOccupation());
                    TextView laiyuan = helper.getView(R.id.laiyuan);
                    laiyuan.setText(item.getCommunityType());
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    laiyuantexts.setText(item.getCustomName());
                    TextView remark = helper.getView(R.id.remark);
                   remark.setText(item.getRemark().replace("\n"," "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setText(item.getUsername()+"/"+item.getUser_type());
                    Glide.with(UserInfoActivity.this).load("https://m.appserver.example"+item.getHead_url()).into(head);
                    TextView counta = helper.getView(R.id.counta);
                    counta.setText(item.getCounta()+"次");
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb()+"次");
                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    TextView states = helper.getView(R.id.states);
                    if (item.getState_type()!=null&&!item.getState_type().equals("")){
                        states.setText(item.getState_type());
                    }else {
                        states.setText("未设置");
                    }
					LinearLayout topviews=helper.getView(R.id.topviews);
					topviews.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.isPressed()){
                                Intent start=new Intent(UserInfoActivity.this,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type",type);
                                start.putExtra("uuid",dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(start,1066);
							}
						}
					});RelativeLayout clickuserinfo=helper.getView(R.id.clickuserinfo);
					clickuserinfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (getIntent().getStringExtra("isopen")!=null&&!getIntent().getStringExtra("isopen").equals("")&&getIntent().getStringExtra("isopen").equals("yes")){
								if (view.isPressed()){
									Intent start=new Intent(UserInfoActivity.this,UserInfoActivity.class);//新建一个Intent对象
									start.putExtra("title",dataitem.get(helper.getAdapterPosition()).getUsername()+"的"+getIntent().getStringExtra("title"));
									start.putExtra("type",type);
									start.putExtra("isopen","no");
									start.putExtra("exec","finduser");
									start.putExtra("create_id",dataitem.get(helper.getAdapterPosition()).getUserid());

									startActivity(start);
								}

							}
						}

					});
                }
            };
            mRecyclerView.setAdapter(mAdapte);
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid=empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        }
    }

    /**
     * Results from the detail and add screens, both started with code 1066, get no handling beyond
     * super, so the list is not refreshed on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Posts one page request built from the stored login user and the intent extras; the callback
     * merges the page into dataitem, updates the title and totalPage, and each of its three
     * outcomes ends in hideLoad.
     */
    public void initData(boolean isRefresh) {
        // Only the first stored user row is read, so at least one row must exist or get(0) throws.
        List<loginBean> user= DBMangeUser.get().getUserdatabaseDao().loadAll();
        String admin=user.get(0).getAdmin();
        String create_id="";
        // In finduser mode the query targets the create_id passed by the parent list and sends
        // admin "0"; otherwise it uses the stored user's uuid and admin value.
        if (getIntent().getStringExtra("exec")!=null&&!getIntent().getStringExtra("exec").equals("")&&getIntent().getStringExtra("exec").equals("finduser")){
            create_id=getIntent().getStringExtra("create_id");
            admin="0";
        }else {
            create_id=user.get(0).getUuid();

        }
        // exec is forwarded from the intent as-is, so for lists opened without it getStringExtra
        // yields null; page and pageSize go as strings such as "2" and "20".
        OkHttpUtils.post().url("https://m.appserver.example/api/Appapi/getcustom_infov1")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("type",type)
                .addParams("exec",getIntent().getStringExtra("exec"))
                .addParams("admin",admin)
                .addParams("create_id",create_id)
                .addParams("project_uuid",AppApplication.project_uuid)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize)).build()
                .execute(new StringCallback() {
                    // A failed load-more lowers currentPage again so the same page is requested
                    // next time; a failed refresh stays on page 1.
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        ToastUtils.showRoundRectToast("获取客户失败");
                        if (!isRefresh) currentPage--;
                        hideLoad();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.e("response=response=",response + "=《response》");
                        // The body is parsed twice: first into ServerData to check the code, then,
                        // only for 200, into Custom_Bean for the rows and the info total.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            Custom_Bean bean = JSON.parseObject(response, Custom_Bean.class);
                            // A refresh always runs with currentPage 1, so the list is emptied and
                            // the new page inserted at index 0; a load-more appends after the rows
                            // already shown.
                            if (isRefresh == true) {
                                if (currentPage == 1) {
                                    dataitem.clear();
                                }
                                dataitem.addAll(0,bean.getData());
                                mAdapte.notifyDataSetChanged();
                            } else {
                                if (currentPage == 1) {
                                    dataitem.clear();
                                }
                                dataitem.addAll(bean.getData());
                                mAdapte.notifyDataSetChanged();
                            }
                            // title and type are reread from the intent on each response, and the
                            // title gains the total in brackets, for example "客户(45)".
                            String title=getIntent().getStringExtra("title");
                            type=getIntent().getStringExtra("type");
                            title_tv.setText(title+"("+bean.getInfo()+")");
                            hideLoad();
                            // info 为总条数，据此计算总页数
                            totalPage = Integer.valueOf(bean.getInfo())%pageSize == 0 ? Integer.valueOf(bean.getInfo())/pageSize : Integer.valueOf(bean.getInfo())/pageSize+ 1;
                            // Once the last page is loaded, load-more is switched off so the
                            // layout stops offering the gesture; other pages switch it back on.
                            if (totalPage == currentPage) {
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1);
                            } else {
                                mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            // With zero results totalPage is 0, below currentPage 1, so load-more
                            // stays on; the listener then finds 1 < 0 false and only shows "1/0".
                            if (totalPage < currentPage) {
                                mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            // A non-200 code is handled like a transport error: toast, roll back a
                            // load-more page and hide the indicator.
                            ToastUtils.showRoundRectToast("获取客户失败");
                            if (!isRefresh) currentPage--;
                            hideLoad();
                        }

                    }
                });

    }

    /**
     * 隐藏loading
     */
    private void hideLoad() {
        // Stops whichever indicator is running, checking each state first; the null checks guard
        // against a layout that has not been assigned.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
}
