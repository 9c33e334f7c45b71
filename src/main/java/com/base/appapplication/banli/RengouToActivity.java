/*
 * Edits one customer's transaction record: it loads the customer's detail by the uuid passed in
 * the launch intent, lets the user fill in prices, deposit, payment plan, times and a payment
 * type, attach up to six photos, and posts everything as one JSON string. onCreate wires the views
 * through initView and viewa, then calls initData to fill the form when the intent's type is
 * "edit". Photos go from showImage to onActivityResult, then upload, then the success callback,
 * which appends the returned URLs to img and redraws the grid from that list. Saving runs savebtn,
 * which calls getform to check the fields and fill map before the POST. Each network call replaces
 * the shared loading field with a new dialog, so only the newest dialog is held.
 */
package com.base.appapplication.banli;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.adapes.DateUtils;
import com.base.appapplication.adapes.Object_data;
import com.base.appapplication.adapes.OssUtils;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.chient.RenchouLeftActivity;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.DragListener;
import com.base.appapplication.gdr.GridImageAdapter;
import com.base.appapplication.gdr.OnItemClickListener;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.MapModeActivity;
import com.base.appapplication.pickview.City;
import com.base.appapplication.pickview.County;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.SeTtimeoutActivity;
import com.selrivik.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Implements OssUtils.OnResultListener so that upload can pass this activity as the receiver of
 * the success and fail callbacks.
 */
public class RengouToActivity extends SlidingActivity implements OssUtils.OnResultListener {
    LinearLayout close;
    LinearLayout encelbtn;
    EditText username;
    TextView fhnum;
    EditText dingxiang_price;
    EditText dingjing_price;
    EditText paydim;
    EditText remake_base;
    TextView fukuan_time;
    TextView dingjing_time;
    EditText shouqi_price;
    TextView paytype;
    EditText card;
    /**
     * Parsed customer detail from initData; it stays null until that request answers with code
     * 200.
     */
    Custom_Bean beandata;
    LinearLayout savebtn;
    /**
     * Shared progress dialog; each request or upload dismisses the current one and stores a fresh
     * instance here.
     */
    public LoadingDialog loading;

    /**
     * Request code for the multi-select album picker; onActivityResult reads its "select_result"
     * list. The camera uses request code 1.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    private static final int SEARCH_BUILDING_NAME_CODE = 100;

    GridImageAdapter mAdapter;
    BaseQuickAdapter Adaptes;


    private ScrollView scrollviews;
    private TimePickerView mTimePickerView;

    private DragListener mDragListener;

    private CusImageCaptureManager captureManager;


    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private TextView mPublishTextNum;

    /**
     * Gates both photo result branches in onActivityResult; it is set true here and this class
     * never reassigns it.
     */
    private boolean isPic=true;
    RecyclerView recylebase;
    RoundedImageView adapter_scale_cus_first_icon;
    EditText address;
    private int num = 0;
    /**
     * Placeholders only; onCreate overwrites both with intent extras, which may be null if the
     * launcher did not supply them.
     */
    String uuid = "no";
    String type = "no";

    /**
     * Set to "index" by the grid's add-photo click; onActivityResult uploads picked photos only
     * when it holds that value.
     */
    String typess = "";
    BaseQuickAdapter adapter;
    RecyclerView recyleviewsa;
    TextView gotoagent;
    List<String> dataA = new ArrayList<>();

    /**
     * 长按的item是否移动
     */
    private boolean isUpward;
    /**
     * needScaleBig lets onChildDraw enlarge a dragged item once; needScaleSmall says whether the
     * shrink animation may run and is set again in getAnimationDuration.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;

    TextView tvDeleteText;

    StringBuilder desccontent = new StringBuilder();
    /**
     * Form values keyed by the server's field names; getform fills it and savebtn serialises it.
     * As a field it keeps keys from earlier save attempts.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * Local file paths from the camera or album that wait for upload; onActivityResult replaces
     * the contents before each upload.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();
    /**
     * Uploaded image URLs in the order the grid shows them; getform joins them for the "image"
     * field, and drag and delete handlers keep them in step with the adapter.
     */
    private final List<String> img = new ArrayList<>();
    private String headimg;
    /**
     * Written from the "data" extra when MapModeActivity returns with result code 1066.
     */
    String agentstring = "";
    /**
     * Steps in order: window styling, close buttons, intent extras, view setup, the detail
     * request, then a storage permission request. initView must run before initData because the
     * response handler writes into the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengou_to);
        //获取到window的DecorView
        ViewGroup contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        //为获取到的rootView设置Padding
        contentView.setPadding(0, 0, 0, 0);
        Window window = this.getWindow();
//去除FLAG_TRANSLUCENT_STATUS和FLAG_TRANSLUCENT_NAVIGATION Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let content draw behind the status and
        // navigation bars; LAYOUT_STABLE keeps insets steady when bar visibility changes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
//设置FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置导航栏颜色
        window.setNavigationBarColor(Color.WHITE);
        cust();
        close = findViewById(R.id.close);
        // Both the close and cancel buttons return result code 1066 with the launching intent
        // unchanged, so the caller cannot tell this exit from the other one by the code alone.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = RengouToActivity.this.getIntent();
                setResult(1066, data);
                finish();
            }

        });
        encelbtn = findViewById(R.id.encelbtn);
        encelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = RengouToActivity.this.getIntent();
                setResult(1066, data);
                finish();
            }

        });
        // type selects whether initData copies server values into the form ("edit"); uuid names
        // the customer for both the detail request and the save.
        type = getIntent().getStringExtra("type");
        uuid = getIntent().getStringExtra("uuid");
        initView();
        initData(uuid);
        // Storage access is needed for picking and uploading photos; every refusal path shows the
        // same toast, and the form still works without it.
        EsayPermissions
                .with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Log.e("获取权限成功", "200");
                        } else {
                            Log.e("获取权限成功部分权限未正常授予", "200");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            Log.e("被永久拒绝授权,请手动授予权限", "200");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");

                        } else {
                            Log.e("获取权限失败", "200");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");

                        }
                    }
                });
    }

    /**
     * Binds the form fields, sets their click handlers and the default payment time, then calls
     * viewa to build the photo grid.
     */
    public void initView() {
        username = findViewById(R.id.username);
        fhnum = findViewById(R.id.fhnum);
        dingxiang_price = findViewById(R.id.dingxiang_price);
        dingjing_price = findViewById(R.id.dingjing_price);
        paydim = findViewById(R.id.paydim);
        remake_base = findViewById(R.id.remake_base);
        card = findViewById(R.id.card);
        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savebtn();
            }
        });
        fukuan_time = findViewById(R.id.fukuan_time);
        fukuan_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次点击都重建选择器，使结果写回当前控件
                mTimePickerView = new TimePickerBuilder(RengouToActivity.this, (date, v1) -> {
                    if (fukuan_time != null) {
                        fukuan_time.setText(DateUtils.getDateTime(date));
                    }
                })
                        .setType(new boolean[]{false, true, true, true, true, false})
                        .build();
                mTimePickerView.show();
            }
        });
        // Gives fukuan_time a default of the current moment in "yyyy-MM-dd HH:mm" form, so getform
        // never finds it empty even if the user skips the picker.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date currentTime = new Date(System.currentTimeMillis());
        fukuan_time.setText(formatter.format(currentTime));
        dingjing_time = findViewById(R.id.dingjing_time);
        dingjing_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次点击都重建选择器，使结果写回当前控件
                mTimePickerView = new TimePickerBuilder(RengouToActivity.this, (date, v1) -> {
                    if (dingjing_time != null) {
                        dingjing_time.setText(DateUtils.getDateTime(date));
                    }
                })
                        .setType(new boolean[]{false, true, true, true, true, false})
                        .build();
                mTimePickerView.show();
            }
        });
        shouqi_price = findViewById(R.id.shouqi_price);

        address = findViewById(R.id.address);
        paytype = findViewById(R.id.paytype);
        paytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-level option list built from the fixed payment types; showe writes
                // the chosen name back into this TextView.
                getparsejson(R.id.paytype, 1);
            }
        });
        viewa();

    }

    /**
     * Checks the fields in a fixed order and stops at the first gap: name, ID number, total price,
     * deposit, payment type, payment plan, first payment, then at least one uploaded image. Each
     * field that passes is put into map at once, so an early return leaves a partly filled map.
     * The deposit time, payment time and remark are copied without a check. It returns true only
     * when every required field is present.
     */
    public boolean getform() {
        // The literal text "null" counts as empty here, the same as a blank field.
        if (!username.getText().toString().trim().equals("") && !username.getText().toString().trim().equals("null")) {
            map.put("username", username.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!card.getText().toString().trim().equals("") && !card.getText().toString().trim().equals("null")) {
            map.put("card", card.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!dingxiang_price.getText().toString().trim().equals("") && !dingxiang_price.getText().toString().trim().equals("")) {
            map.put("dingxiang_price", dingxiang_price.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入成交总价", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!dingjing_price.getText().toString().trim().equals("") && !dingjing_price.getText().toString().trim().equals("")) {
            map.put("dingjing_price", dingjing_price.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入定金金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        // "请选择" is the placeholder the payment type shows before anything is picked, so it counts
        // as not chosen.
        if (!paytype.getText().toString().trim().equals("") && !paytype.getText().toString().trim().equals("请选择")) {
            map.put("paytype", paytype.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请选择付款方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        map.put("dingjing_time", dingjing_time.getText().toString().trim());
        if (!paydim.getText().toString().trim().equals("") && !paydim.getText().toString().trim().equals("null")) {
            map.put("paydim", paydim.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入付款安排", Toast.LENGTH_SHORT).show();
            return false;
        }

        map.put("fukuan_time", fukuan_time.getText().toString().trim());
        if (!shouqi_price.getText().toString().trim().equals("") && shouqi_price.getText().toString().trim() != "") {
            map.put("shouqi_price", shouqi_price.getText().toString().trim());
        } else {
            Toast.makeText(RengouToActivity.this, "请输入首期付款", Toast.LENGTH_SHORT).show();
            return false;
        }
        map.put("remake_base", remake_base.getText().toString().trim());
        if (img.size() == 0) {
            ToastUtils.showRoundRectToast("请选择图片");
            return false;
        }
        // Joins the URLs with commas and no trailing separator; for example, two URLs u1 and u2
        // become "u1,u2".
        StringBuilder stringBuilder = new StringBuilder();
        for (int s = 0; s < img.size(); s++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(img.get(s));
        }
        map.put("image", stringBuilder.toString());

        return true;
    }

    //保存其他信息
    public void savebtn() {
        if (!getform()) {
            Toast.makeText(RengouToActivity.this, "请检查填写是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String json = JSON.toJSONString(map);
        Log.e("A=json=", map.keySet() + "=《json》");
        Log.e("JSON=JSON=", map.keySet() + "=《JSON》");
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        // Any dialog still open from an earlier request is dismissed above before this one
        // replaces it.
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        // Takes the first row of the local user table as the logged-in user; its uuid fills both
        // create_id and agent. An empty table makes get(0) throw.
        List<loginBean> loginBeanList = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url;
        url = "https://api.example/api/Appapi/saveDatainfo_rengou_todata";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("create_id", loginBeanList.get(0).getUuid())
                .addParams("type", "6")
                .addParams("uuid", uuid)
                .addParams("agent", loginBeanList.get(0).getUuid())
                .addParams("common_id", loginBeanList.get(0).getCommon_id())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("json", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        Log.e("response=response=", response + "=《response》");
                        // Success means code 200 in the ServerData envelope; the shared
                        // Object_data store is then cleared and the screen closes without calling
                        // setResult.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            Object_data.clear();
                            ToastUtils.showRoundRectToast("保存成功");
                            finish();
                        } else {
                            ToastUtils.showRoundRectToast("保存失败");
                        }

                    }
                });
    }

    //读取客户信息

    public void initData(String uuid) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url;
        url = "https://api.example/api/Appapi/getcustom_detail";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("uuid", uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("获取客户信息失败-1");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            beandata = JSON.parseObject(response, Custom_Bean.class);
                            if ("edit".equals(type)) {
                                username.setText(beandata.getData().get(0).getCustomName());
                                card.setText(beandata.getData().get(0).getCardNo());
                                try {
                                    // fhnum holds a JSON object with parts a to d and area. a is
                                    // shown as is, while b and c are zero-based and shown plus
                                    // one; for example, a="2", b="0", c="4", d="3", area="89"
                                    // gives "2号楼1单元5楼3号房89㎡". A parse or number error, or a
                                    // missing part, shows "未设置" instead.
                                    Valbean valbean = JSON.parseObject(beandata.getData().get(0).getFhnum(), Valbean.class);
                                    String loudong = Integer.valueOf(valbean.getA()) + "号楼";
                                    String danyuan = String.valueOf(Integer.valueOf(valbean.getB()) + 1) + "单元";
                                    String louceng = String.valueOf(Integer.valueOf(valbean.getC()) + 1) + "楼";
                                    String fangnum = valbean.getD() + "号房";
                                    String area = valbean.getArea() + "㎡";
                                    fhnum.setText(loudong + danyuan + louceng + fangnum + area);
                                } catch (Exception e) {
                                    fhnum.setText("未设置");
                                }
                                dingjing_time.setText(beandata.getData().get(0).getRenchou_time());
                                dingjing_price.setText(beandata.getData().get(0).getDingjing_price());

                                paydim.setText(beandata.getData().get(0).getPaydim());
                                dingxiang_price.setText(beandata.getData().get(0).getDingxiang_price());
                                remake_base.setText(beandata.getData().get(0).getRemake_base());
                                paytype.setText(beandata.getData().get(0).getPaytype());
                            }
                        } else {
                            ToastUtils.showRoundRectToast("获取客户信息失败-4");
                        }

                    }
                });
    }


    /**
     * 按控件id生成选项数据并弹出选择器
     *
     * @param viewId  控件id
     * @param group 选择器级数
     */
    public void getparsejson(int viewId, int group) {
        String check = "";
        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<QueryAreaBackBean.GovAreaBean>();
        switch (viewId) {
            case R.id.fhnum:
                govArea.clear();
                // Building entries are added inside the readprojectlist callback, which runs when
                // the response arrives. A count of 3 gives ids "0" to "2" and names "1号楼" to
                // "3号楼".
                readprojectlist(new Whating() {
                    @Override
                    public void success(int loudong) {
                        for (int b = 0; b < loudong; b++) {
                            QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                            govAreaBean.setId(String.valueOf(b));
                            govAreaBean.setName((b + 1) + "号楼");
                            govAreaBean.setLongitude("0");
                            govAreaBean.setLatitude("0");
                            govAreaBean.setLetter("0");
                            govArea.add(govAreaBean);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.fukuan_time:
                govArea.clear();
                // Makes a single year entry whose longitude keeps the year as text, with twelve
                // month children; the group 3 branch later reads that year to work out how many
                // days each month has.
                for (int b = 2021; b < 2022; b++) {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId(String.valueOf(b));
                    govAreaBean.setName(String.valueOf(b) + "年");
                    govAreaBean.setLongitude(String.valueOf(b));
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    List<QueryAreaBackBean.GovAreaBean.dataBean>months = new ArrayList<>();
                    for (int month = 1; month < 13; month++) {
                        QueryAreaBackBean.GovAreaBean.dataBean monthOption = new QueryAreaBackBean.GovAreaBean.dataBean();
                        monthOption.setName(month + "月");
                        monthOption.setLongitude(String.valueOf(month));
                        months.add(monthOption);
                    }
                    govAreaBean.setData(months);
                    govArea.add(govAreaBean);
                }
                break;
            case R.id.paytype:
                govArea.clear();
                // Entry ids 0 to 3 follow the array order, and only the names reach the TextView.
                String[] payTypes = new String[]{"全款", "分期", "住房公积金贷款", "银行按揭贷款"};
                for (int b = 0; b < payTypes.length; b++) {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId(String.valueOf(b));
                    govAreaBean.setName(payTypes[b]);
                    govAreaBean.setLongitude("0");
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    govArea.add(govAreaBean);
                }

                break;
        }
        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
        queryAreaBackBean.setGovArea(govArea);
        List<Province> provinces = new ArrayList<Province>();
        // Turns each entry into a Province. Its id must be a decimal string, since Integer.valueOf
        // throws otherwise.
        for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
            Province province = new Province();
            province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));//省级
            province.setName(queryAreaBackBean.getGovArea().get(i).getName());
            province.citys = new ArrayList<City>();
            if (group == 2) {
                for (int j = 0; j < queryAreaBackBean.getGovArea().get(i).getData().size(); j++) {
                    City city = new City();
                    city.setId(j);
                    city.setName(queryAreaBackBean.getGovArea().get(i).getData().get(j).getName());
                    city.counties = new ArrayList<County>();
                    province.citys.add(city);
                }
            }
            if (group == 3) {
                for (int j = 0; j < queryAreaBackBean.getGovArea().get(i).getData().size(); j++) {
                    City city = new City();
                    city.setId(j);
                    city.setName(queryAreaBackBean.getGovArea().get(i).getData().get(j).getName());
                    city.counties = new ArrayList<County>();
                    // j is the zero-based month index, so j + 1 is the calendar month; the year
                    // and month go to RenchouLeftActivity.getMonthLastDay to decide how many day
                    // items to add.
                    int lastDay = RenchouLeftActivity.getMonthLastDay(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getLongitude()), j + 1);
                    for (int k = 1; k <= lastDay; k++) {
                        County county = new County();
                        county.name = k + "日";
                        city.counties.add(county);
                    }
                    province.citys.add(city);
                }
            }
            provinces.add(province);
        }
        showe(provinces, group, viewId, check);
    }

    /**
     * Asks the server for the current project's building count and hands it to the callback. info
     * must be a decimal integer string, because Integer.valueOf throws on anything else. Failures
     * show a toast and call error.
     */
    public void readprojectlist(Whating callback) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "读取...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url;
        url = "https://api.example/api/Project/get_projectsize";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("project_uuid", AppApplication.project_uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("获取楼栋信息失败-1");
                        callback.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData serverData = JSON.parseObject(response, ServerData.class);


                        if (serverData.getCode() == 200) {
                            callback.success(Integer.valueOf(serverData.getInfo()));
                        } else {
                            ToastUtils.showRoundRectToast("获取楼栋信息失败-4");
                            callback.error();
                        }


                    }
                });
    }

    /**
     * Callback for readprojectlist: success receives the building count, and error is called on
     * network failure or a non-200 code.
     */
    interface Whating {
        void success(int loudong);

        void error();

    }

    /**
     * Shows a bottom-sheet option picker with a black line marking the centre row and text sizes
     * set by the interceptor. On confirm it reads the first-column choice: for fhnum it opens
     * MapModeActivity for that building, and for any other id it writes the chosen name into the
     * TextView with that id.
     */
    public void showe(List<Province> data_base, int group, int id, String bind) {
        int pad = Util.dip2px(this, 20);
        DefaultCenterDecoration centerDecoration_base = new DefaultCenterDecoration(this)
                .setLineColor(Color.BLACK)
                .setMargin(pad, -pad, pad, -pad)
                .setLineWidth(1)
                .setDrawable(Color.TRANSPARENT);
        OptionPicker mPicker_base = new OptionPicker.Builder(this, group, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                Toast.makeText(RengouToActivity.this, "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        })
                .dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        int tag = (Integer) pickerView.getTag();


                        pickerView.setTextSize(15, 20);
                    }
                })
                .setCenterDecoration(centerDecoration_base)
                .create();

        int px = Util.dip2px(this, 60);
        // The top and bottom padding use 60 dp converted to pixels, but the left and right values
        // of 60 are raw pixels.
        mPicker_base.setPadding(60, px, 60, px);
        PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        Dialog dialog_base = pickerDialog_base.getDialog();
        pickerDialog_base.getTitleView().setText("请选择城市");
        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onConfirm() {

                pickerDialog_base.onCancel();
                // Only the first column is read, so for groups 2 and 3 the month or day choice is
                // ignored here.
                Province province = (Province) mPicker_base.getSelectedOptions()[0];
                if (id == R.id.fhnum) {


                    Intent mapmodel = new Intent(RengouToActivity.this, MapModeActivity.class);
                    // The building id is zero-based, as built in getparsejson; MapModeActivity's
                    // reply comes back with result code 1066 and is handled in onActivityResult.
                    mapmodel.putExtra("loudong", String.valueOf(Integer.valueOf(province.getId())));
                    mapmodel.putExtra("type", "check");
                    mapmodel.putExtra("custom_id", uuid);
                    startActivityForResult(mapmodel, 1066);
                } else {
                    TextView textView = findViewById(id);
                    textView.setText(province.getName());
                    textView.setHintTextColor(Color.parseColor("#cccccc"));
                    textView.setTextColor(Color.parseColor("#212121"));
                }
                return false;
            }
        });
        mPicker_base.setData(data_base);
        mPicker_base.setSelectedWithValues(bind);
        mPicker_base.show();
    }


    //启用拍照
    public void showImage(int chooseCount) {

        new SeTtimeoutActivity(this) {

            @Override
            public void start() {
                EsayPermissions
                        .with(RengouToActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(RengouToActivity.this);
                                        }
                                        // The photo path is kept in captureManager, and
                                        // onActivityResult under request code 1 reads it back from
                                        // there.
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        startActivityForResult(intent, 1);
                                    } catch (IOException e) {
                                        ToastUtils.showToast(getResources().getString(R.string.msg_no_camera));
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e("获取权限成功部分权限未正常授予", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    Log.e("被永久拒绝授权,请手动授予权限", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");

                                } else {
                                    Log.e("获取权限失败", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }
                        });

            }

            @Override
            public void openAlbum() {
                EsayPermissions
                        .with(RengouToActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    // The picker starts with an empty preselection, so photos
                                    // already in the grid are not shown as chosen.
                                    ArrayList<String> selectedPhotos = new ArrayList<>();
                                    final PhotoPickerIntent intent = new PhotoPickerIntent(RengouToActivity.this);
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false); // 是否显示拍照
                                    intent.setMaxTotal(chooseCount); // 最多选择照片数量
                                    intent.setSelectedPaths(selectedPhotos); // 已选中的照片地址，
                                    startActivityForResult(intent, REQUEST_CAMERA_CODE);

                                } else {
                                    Log.e("获取权限成功部分权限未正常授予", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    Log.e("被永久拒绝授权,请手动授予权限", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");

                                } else {
                                    Log.e("获取权限失败", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }
                        });
            }
        }.show();
    }

    /**
     * 设置相册
     */
    public void viewa() {
        mRecyclerView = findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {

            @Override
            public void onAddPicClick() {

                // Passes only the free slots to the picker; for example, with 2 photos present,
                // showImage(4) is called. When the grid is full, nothing opens.
                int selectMax = 6;
                typess = "index";
                if (mAdapter.getData().size() < selectMax) {
                    int count = selectMax - mAdapter.getData().size();
                    showImage(count);
                }

            }


        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Removes the URL at that position from img by value, keeping img in line with an
                // item the adapter deleted.
                RenchouLeftActivity.remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });
        /**
         * 表示最大可选多少张
         */
        mAdapter.setSelectMax(6);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
            }
        });
        mAdapter.notifyDataSetChanged();
        /**
         * 拖拽，选中，删除效果
         */
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //启用长按拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            //返回可拖拽的方向
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Dims every photo item when a drag may start; the camera tile keeps full opacity.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }

                // Items can be dragged in all four directions; the 0 turns swipe off.
                return makeMovementFlags(ItemTouchHelper.UP |
                        ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT |
                        ItemTouchHelper.RIGHT, 0);
            }

            //拖动item是触发回调
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                try {
                    int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                    int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                    int itemViewType = target.getItemViewType();
                    // Dropping onto the camera tile reports success but moves nothing, so that
                    // tile stays in place.
                    if (itemViewType == GridImageAdapter.TYPE_CAMERA) {
                        return true;
                    }
                    // Moves the item one step at a time by neighbour swaps; for example, from 0 to
                    // 2 it swaps (0,1) and then (1,2). img is swapped only while both indexes
                    // exist in it, because the adapter data can be longer.
                    if (fromPosition < toPosition) {
                        //分别把中间的item的position交换
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(mAdapter.getData(), i, i + 1);
                            if (i + 1 < img.size()) {
                                Collections.swap(img, i, i + 1);
                            }
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            //把“1 2“的排列变成”2,1“，象征ret1和ret2对换了。
                            Collections.swap(mAdapter.getData(), i, i - 1);
                            if (i < img.size()) {
                                Collections.swap(img, i, i - 1);
                            }
                        }
                    }
                    // Any exception in the swaps is printed and swallowed, and the callback still
                    // returns true.
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            /**
             * 当长按选中item的时候（拖拽开始的时候）调用
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder arrives when a drag ends; treating it like the camera tile returns
                // before super is called.
                int itemViewType = GridImageAdapter.TYPE_CAMERA;
                if (viewHolder != null) {
                    itemViewType = viewHolder.getItemViewType();
                }
                if (itemViewType == GridImageAdapter.TYPE_CAMERA) {
                    return;
                }
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    if (mDragListener != null) {
                        mDragListener.dragState(true);//拖拽开始，修改背景颜色
                    }
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 手指松开后的动画开始时，标记需要还原大小并已松手
             * @param recyclerView
             * @param animationType
             * @param animateDx
             * @param animateDy
             * @return
             */
            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Runs when the release animation starts: it allows the shrink animation and marks
                // the finger as lifted, which onChildDraw needs before it deletes.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            /**
             * 手指松开的时候还原颜色
             * @param recyclerView
             * @param viewHolder
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Camera tile: returns early, so its alpha and the drag state stay as they were.
                if (viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA) {
                    return;
                }
                viewHolder.itemView.setAlpha(1.0f);
                super.clearView(recyclerView, viewHolder);
                // The full refresh redraws every tile after a drag, and resetState clears the drag
                // and delete states.
                mAdapter.notifyDataSetChanged();
                resetState();
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA) {
                    return;
                }
                // With no drag listener set, the item is drawn by the default drag behaviour and
                // the delete area is never checked.
                if (mDragListener == null) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }

                if (needScaleBig) {
                    viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                    needScaleBig = false;
                    needScaleSmall = false;
                }
                // Works out the drag offset where the delete area begins from the grid height and
                // the delete label's size and position; a vertical offset of at least margin
                // counts as over the delete area.
                int top = recyclerView.getHeight() + tvDeleteText.getHeight();
                int margin = tvDeleteText.getBottom() - top;
                if (dY >= margin) {
                    mDragListener.deleteState(true);
                    // Deletion happens only after release (isUpward) while still over the delete
                    // area; the item is removed from the adapter and from img at the same adapter
                    // position.
                    if (isUpward) {//Item拖拽到删除处，thisActivity需要隐藏该Item
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        mAdapter.delete(viewHolder.getAdapterPosition());
                        if (img.size() > 0) {
                            img.remove(viewHolder.getAdapterPosition());
                        }
                        resetState();
                        return;
                    }

                } else {//没有到删除处
                    if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                        //如果{viewHolder}不可见，则表示用户放手，thisActivity设置回原来大小
                        mDragListener.dragState(false);
                    }
                    if (needScaleSmall) {
                        // scaleXBy(1) adds 1 to the current scale rather than setting it.
                        viewHolder.itemView.animate().scaleXBy(1).scaleYBy(1).setDuration(100);
                    }
                    mDragListener.deleteState(false);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });
//         将mRecyclerView和mItemTouchHelper绑定
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Tells the drag listener, if one is set, that neither delete nor drag is active, and clears
     * the released flag so the next drag starts fresh.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are handled only with RESULT_OK. The result-code 1066 branch below is
        // checked separately because MapModeActivity returns its own code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                        // The camera branch registers the new photo in the gallery, replaces
                        // imagePaths with that one path, and uploads it only when the add came
                        // from the grid ("index").
                        captureManager.galleryAddPic();
                        if (isPic) {
                            imagePaths.clear();
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {
                                if (typess.equals("index")) {
                                    if (loading != null) {
                                        loading.dismiss();
                                        loading = null;
                                    }
                                    loading = new LoadingDialog(this, "正在处理...", R.mipmap.rp_load_dark_1);
                                    loading.show();
                                    final Handler handler = new Handler();
                                    // The upload starts about two seconds later on the main
                                    // thread, while the "正在处理..." dialog is showing.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            upload(imagePaths);
                                        }
                                    }, 1999);
                                }
                            }
                        }
                    }
                    break;

                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
                        // The extra "select_result" carries the chosen paths; the list object
                        // returned here replaces imagePaths outright.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0) {
                            if (typess.equals("index")) {
                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                loading = new LoadingDialog(this, "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        upload(imagePaths);
                                    }
                                }, 1999);
                            }
                        }
                    }
                    break;
            }
        }
        if (resultCode == 1066) {
            // The chosen building's value is kept in agentstring, and the "agent" extra becomes
            // the visible fhnum text; a result without "data" changes nothing.
            if (data.getStringExtra("data") != null) {
                agentstring = data.getStringExtra("data");
                fhnum.setText(data.getStringExtra("agent"));
            }
        }
    }

    /**
     * Starts the upload with type 2 and this activity as the listener; results arrive in success
     * or fail. The cast requires paths to be an ArrayList.
     */
    public void upload(List<String> paths) {
        new OssUtils(this, (ArrayList<String>) paths, 2, this);
    }

    /**
     * Appends the returned URLs to img, then rebuilds the grid's whole media list from img, so the
     * grid always mirrors img in order. For example, with 2 stored URLs and 1 new one, the adapter
     * receives 3 items.
     */
    @Override
    public void success(int type, ArrayList<String> urls) {
        if (loading != null) {
            loading.dismiss();
        }
        for (int b = 0; b < urls.size(); b++) {
            img.add(urls.get(b));
        }
        List<LocalMedia> list = new ArrayList<>();
        for (int c = 0; c < img.size(); c++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(c));
            localMedia.setCompressPath(img.get(c));
            list.add(localMedia);
        }
        mAdapter.setList(list);
        // Sends the refresh through runOnUiThread, so it runs on the main thread whichever thread
        // the callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void fail() {
        if (loading != null) {
            loading.dismiss();
        }
    }

}
