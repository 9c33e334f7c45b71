/*
 * Loads one customer record from the server by the uuid passed in the intent and, when the
 * intent's type is "edit", shows its fields. It lets the user pick a finish time and attach up to
 * three photos from the camera or the album, and posts the time, the remark and the uploaded image
 * URLs back to the server. Photos go through onActivityResult to upload(), and OssUtils reports
 * back through success or fail. success appends the returned URLs to img and rebuilds the grid
 * from img, so img and the adapter list must stay in the same order. The drag callbacks move both
 * lists together. getform later joins img into the submitted "image" field.
 */
package com.base.appapplication.finash;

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
import com.base.appapplication.pickview.City;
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
 * Registers itself as the OssUtils result listener in upload(), so success and fail on this
 * activity receive every upload outcome.
 */
public class FinashActivity extends SlidingActivity implements OssUtils.OnResultListener {
    TextView username, card, fhnum, tvDeleteText, paytype, yixiang_price, yifu, finash_time;
    private TextView mPublishTextNum;
    EditText helpremake;
    /**
     * A single progress dialog is shared by the detail fetch and the image upload; each caller
     * dismisses and replaces any existing one before showing a new one.
     */
    public LoadingDialog loading;
    LinearLayout encelbtn, savebtn;
    private TimePickerView mTimePickerView;
    List<String> dataA = new ArrayList<>();
    LinearLayout close;
    //头像
    RoundedImageView adapter_scale_cus_first_icon;
    private String headimg;
    BaseQuickAdapter adapter;

    //标签
    BaseQuickAdapter Adaptes;

    RecyclerView recylebase, recyleviewsa;
    Custom_Bean beandata;
    /**
     * The intent extra in onCreate replaces this default. Only the exact value "edit" makes
     * initData fill the views, and a null extra simply skips that step.
     */
    String type = "no";

    private boolean isPic = true;
    /**
     * Despite its name, this is the request code for the album picker; the camera intent uses
     * request code 1, and onActivityResult branches on both.
     */
    private final int REQUEST_CAMERA_CODE = 1006;

    private RecyclerView mRecyclerView;
    GridImageAdapter mAdapter;
    private int num = 0;
    /**
     * Set to true in getAnimationDuration once a released item starts animating, and cleared in
     * resetState; onChildDraw deletes an item only while it is true.
     */
    private boolean isUpward;
    private CusImageCaptureManager captureManager;
    /**
     * Identifies the customer record; the same value is used both to fetch details in initData and
     * as the "uuid" param when saving.
     */
    String uuid = "no";
    private ScrollView scrollviews;
    private static final int SEARCH_BUILDING_NAME_CODE = 100;
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finash);
        // Removes the content frame's padding and clears the translucent flags so the layout can
        // draw under the status bar while the system bars keep their own background colour.
        final ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        contentFrameLayout.setPadding(0, 0, 0, 0);
        Window windows = getWindow();
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        windows.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 导航栏设为白色
        windows.setNavigationBarColor(Color.WHITE);
        cust();
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both extras are read before initView and initData because initData needs uuid and the
        // fetch response checks type.
        type = getIntent().getStringExtra("type");
        uuid = getIntent().getStringExtra("uuid");
        // initView must run first: initData's response writes into the TextViews that initView
        // looks up, and those references would still be null otherwise.
        initView();
        initData(uuid);

    }


    /**
     * Asks for storage access up front, but a refusal only logs and shows a toast; the form still
     * loads, and the camera and album paths ask again for their own permissions.
     */
    public void initView() {
        EsayPermissions.with(FinashActivity.this)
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
        username = findViewById(R.id.username);
        card = findViewById(R.id.card);
        fhnum = findViewById(R.id.fhnum);
        yixiang_price = findViewById(R.id.yixiang_price);
        paytype = findViewById(R.id.paytype);
        yifu = findViewById(R.id.yifu);
        finash_time = findViewById(R.id.finash_time);
        helpremake = findViewById(R.id.helpremake);
        // Prefills the finish time with the current moment in year-month-day hour:minute form, so
        // submitting without touching the picker still sends a time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        finash_time.setText(formatter.format(curDate));


        finash_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built lazily on the first tap and kept in mTimePickerView, so
                // later taps reopen the same instance.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerBuilder(FinashActivity.this, (date, v) -> {
                        // The chosen date is formatted by DateUtils.getDateTime and written back
                        // into finash_time, which getform reads on submit.
                        if (finash_time != null) finash_time.setText(DateUtils.getDateTime(date));
                    })
                            .setType(new boolean[]{false, true, true, true, true, false})
                            .build();
                }
                mTimePickerView.show();
            }
        });
        encelbtn = findViewById(R.id.encelbtn);
        // The button bound to encelbtn submits the form, while the one bound to savebtn below only
        // closes the screen.
        encelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savebtn();

            }
        });


        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewa();

    }

    //表单参数
    Map<String, String> map = new HashMap<>();

    //整理表单信息
    public boolean getform() {
        map.put("finash_time", finash_time.getText().toString().trim());
        map.put("helpremake", helpremake.getText().toString().trim());

        StringBuilder sb = new StringBuilder();
        // Joins img with commas and no trailing separator: ["u1","u2"] gives "u1,u2", one URL
        // gives just that URL, and an empty img gives "".
        for (int a = 0; a < img.size(); a++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(img.get(a));
        }
        map.put("image", sb.toString());
        return true;
    }

    //提交表单信息
    public void savebtn() {
        if (!getform()) {
            Toast.makeText(FinashActivity.this, "请检查填写是否正确", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The whole form map is sent as one JSON string in the "json" field, next to flat
            // fields for ids and the project.
            String json = JSON.toJSONString(map);//转成json文档类型
            Log.e("A=json=", map.keySet() + "=《json》");
            Log.e("JSON=JSON=", map.keySet() + "=《JSON》");
            // The first locally stored user supplies create_id, agent and common_id, so at least
            // one row must exist in the user table or get(0) throws.
            List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
            String url = "https://m.app-service.example/api/Appapi/saveDatainfo_finash";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("create_id", user.get(0).getUuid())
                    .addParams("type", "7")
                    .addParams("uuid", uuid)
                    .addParams("agent", user.get(0).getUuid())
                    .addParams("create_id", user.get(0).getUuid())
                    .addParams("agent", user.get(0).getUuid())
                    .addParams("common_id", user.get(0).getCommon_id())
                    .addParams("project_uuid", AppApplication.project_uuid)
                    .addParams("json", json)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showRoundRectToast("超时,请稍后再试");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("response=response=", response + "=《response》");
                    // Only the code field decides the outcome. On 200 the screen clears
                    // Object_data, toasts and finishes; any other code keeps the screen open with
                    // the entered data intact.
                    ServerData serverData = JSON.parseObject(response, ServerData.class);
                    if (serverData.getCode() == 200) {
                        Object_data.clear();
                        ToastUtils.showRoundRectToast("保存成功");
                        finish();
                        return;
                    } else {
                        ToastUtils.showRoundRectToast("保存失败");
                        return;

                    }
                }
            });
        }
    }

    //获取客户信息
    public void initData(String uuid) {
        // Dismisses any dialog still showing before creating a new one, so only one loading dialog
        // is ever on screen.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(FinashActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url = "https://m.app-service.example/api/Appapi/getcustom_detail_custom";
        OkHttpUtils.post()
                .url(url)
                .addParams("uuid", uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both the error and response paths dismiss the dialog first, so it never
                        // stays up after the request ends.
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("获取客户信息失败-1");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            // The same response text is parsed a second time into Custom_Bean for
                            // the record fields, after ServerData has confirmed code 200.
                            Custom_Bean bean = JSON.parseObject(response, Custom_Bean.class);
                            beandata = bean;
                            // beandata is stored in every mode, but the views are filled only in
                            // "edit" mode and only from the first element of the data list.
                            if ("edit".equals(type)) {
                                username.setText(bean.getData().get(0).getCustomName());
                                card.setText(bean.getData().get(0).getCardNo());
                                try {
                                    // fhnum holds a JSON object. B and C are shown one higher than
                                    // stored, so B "0" and C "2" display as 1 and 3. Any
                                    // exception, including non-numeric B or C or unparsable JSON,
                                    // falls back to the placeholder text.
                                    Valbean valbean = JSON.parseObject(bean.getData().get(0).getFhnum(), Valbean.class);
                                    fhnum.setText(valbean.getA() + "号楼" + (Integer.valueOf(valbean.getB()) + 1) + "单元" + (Integer.valueOf(valbean.getC()) + 1) + "楼" + valbean.getD() + "号房" + " " + valbean.getArea() + "㎡");
                                } catch (Exception e) {
                                    fhnum.setText("未设置");
                                }

                                // Both prices are appended with a unit suffix as they arrive; a
                                // null value would be rendered as the text "null" by string
                                // concatenation.
                                yixiang_price.setText(bean.getData().get(0).getDingxiang_price() + "元");
                                paytype.setText(bean.getData().get(0).getPaytype());
                                yifu.setText(bean.getData().get(0).getDingjing_price() + "元");
                            }
                        } else {
                            ToastUtils.showRoundRectToast("获取客户信息失败-4");
                        }
                    }
                });
    }


    /*******
     * 选项弹窗********
     */

    //组装选项数据并弹出选择框
    public void getparsejson(int viewId, int group) {
        String check = "";
        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();
        if (viewId == R.id.quxiang) {
            govArea.clear();
            // The first choice gets id "0" and the second gets id "9". That id becomes the
            // Province id and finally the chosen TextView's tag, so picking the second choice tags
            // the view "9".
            String[] choices = new String[]{"转为登记客户", "转为无效资源客户"};
            for (int s = 0; s < choices.length; s++) {
                if (s == 0) {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId("0");
                    govAreaBean.setName(choices[s]);
                    govAreaBean.setLongitude(String.valueOf(s));
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    govArea.add(govAreaBean);
                } else {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId("9");
                    govAreaBean.setName(choices[s]);
                    govAreaBean.setLongitude(String.valueOf(s));
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    govArea.add(govAreaBean);
                }
            }
        }


        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
        queryAreaBackBean.setGovArea(govArea);
        //添加默认的一级选项
        List<Province> provinces = new ArrayList<>();
        for (int a = 0; a < queryAreaBackBean.getGovArea().size(); a++) {
            Province province = new Province();
            // Option ids must be numeric strings, because Integer.valueOf throws on anything else.
            province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(a).getId()));
            province.setName(queryAreaBackBean.getGovArea().get(a).getName());
            province.citys = new ArrayList<>();
            // With group 2, each option also gets a second-level list built from its area's data
            // entries, with city ids taken from their index.
            if (group == 2) {
                //添加默认二级
                for (int s = 0; s < queryAreaBackBean.getGovArea().get(a).getData().size(); s++) {
                    City city = new City();
                    city.setId(s);
                    city.setName(queryAreaBackBean.getGovArea().get(a).getData().get(s).getName());
                    city.counties = new ArrayList<>();
                    province.citys.add(city);
                }
            }
            provinces.add(province);


        }
        // An empty check string is passed through as the preselected value.
        showe(provinces, group, viewId, check);

    }

    //选项弹窗
    public void showe(List<Province> data_base, int level, int id, String check) {
        int margin = Util.dip2px(FinashActivity.this, 20);
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(FinashActivity.this)
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)//横向/左右边距
                .setLineWidth(1)
                .setDrawable(Color.TRANSPARENT);
        // This listener only shows a toast; the selection itself is applied in the
        // OnPickerChooseListener registered further down.
        OptionPicker mPicker_base = new OptionPicker.Builder(FinashActivity.this, level, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                Toast.makeText(FinashActivity.this, "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        }).dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        int index = (int) pickerView.getTag();
                        pickerView.setTextSize(15, 20);
                    }
                })
                .setCenterDecoration(centerDecoration)
                .create();
        int padding = Util.dip2px(FinashActivity.this, 60);
        // The horizontal padding is a raw 60 pixels, while the vertical padding is 60 dp converted
        // to pixels.
        mPicker_base.setPadding(60, padding, 60, padding);
        PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        //通过 picker.getDialog 可以拿到dialog
        Dialog dialog_base = pickerDialog_base.getDialog();
        pickerDialog_base.getTitleView().setText("请选择城市");
        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
//使用自定义的dialog
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            /**
             * @return false: 内部消失dialog true: 拦截确定按钮,需要在外部手动对数据取出
             */
            @Override
            public boolean onConfirm() {
                /** 拦截确定点击事件 */
                pickerDialog_base.onCancel();
                // Only the first column is read, so at level 2 the second column's choice is
                // ignored. The view receives the name as text and the id as a string tag.
                Province province = (Province) mPicker_base.getSelectedOptions()[0];
                //设置值现在这里
                TextView textView = findViewById(id);
                textView.setText(province.getName());
                textView.setHintTextColor(Color.parseColor("#cccccc"));
                textView.setTextColor(Color.parseColor("#212121"));
                textView.setTag(String.valueOf(province.getId()));
                return false;
            }

            @Override
            public void onCancel() {
                /** 拦截取消点击事件 */
            }
        });


        mPicker_base.setData(data_base);
        mPicker_base.setSelectedWithValues(check);
        mPicker_base.show();
    }

    private List<String> imagePaths = new ArrayList<>();


    /**
     * 拍照和相册选择图片弹窗
     *
     * @param chooseCount 最多可以选择的图片数
     */
    public void showImage(int chooseCount) {
        new SeTtimeoutActivity(FinashActivity.this) {
            @Override//相机
            public void start() {
                EsayPermissions.with(FinashActivity.this)
                        .permission(android.Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        if (captureManager == null) {
                                            // The capture manager is kept in a field because
                                            // onActivityResult reads its current photo path after
                                            // the camera returns under request code 1.
                                            captureManager = new CusImageCaptureManager(FinashActivity.this);
                                        }
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        startActivityForResult(intent, 1);
                                    } catch (IOException e1) {
                                        ToastUtils.showToast(getResources().getString(R.string.msg_no_camera));
                                        e1.printStackTrace();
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

            @Override//相册
            public void openAlbum() {
                EsayPermissions.with(FinashActivity.this)
                        .permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    // Starts multi-select with no preselected paths and the
                                    // in-picker camera hidden. The count is capped at chooseCount,
                                    // the number of free slots left in the grid.
                                    ArrayList<String> lists = new ArrayList<>();
                                    PhotoPickerIntent intent = new PhotoPickerIntent(FinashActivity.this);
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false);
                                    intent.setMaxTotal(chooseCount);
                                    intent.setSelectedPaths(lists);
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
     * Set to "index" by the add-picture button; onActivityResult starts an upload only when it
     * holds that value.
     */
    String typess = "";

    //图片列表
    public void viewa() {
        // Sets up the four-column photo grid with its add button and removal callback, and
        // attaches drag-to-reorder and drag-to-delete handling.
        mRecyclerView = findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                typess = "index";
                // The cap is 3 photos. With one photo already in the grid, the chooser opens with
                // count 2; at three or more, the tap does nothing.
                int maxCount = 3;//限制上传图片数量
                if (mAdapter.getData().size() < maxCount) {
                    int count = maxCount - mAdapter.getData().size();
                    showImage(count);
                }
            }

        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Finds the URL by adapter position, so the removal is correct only while img and
                // the adapter list share the same order.
                RenchouLeftActivity.remove_string(img, img.get(postion));//删除了对应的数据
                Log.e("img=>", "img->" + img.size());

            }
        });
        mAdapter.setSelectMax(3);//限制上传图片数量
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

        //拖拽排序与拖拽删除
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dimming a photo cell while it is handled gives drag feedback; clearView restores
                // full opacity afterwards.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            /**
             * 在拖拽进行时的回调
             * @param recyclerView
             * @param viewHolder 拖动的 itemview
             * @param target 目标位置（即本次拖动，越过了target,把原本target位置的 移动到了现在viewHolder的位置）
             * @return
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                try {
                    //获取 拖动的 itemview位置
                    int fromPosition = viewHolder.getAdapterPosition();
                    //获取 本次拖动，超过的target 的位置
                    int toPosition = target.getAdapterPosition();
                    int itemViewType = target.getItemViewType();
                    // A drop onto the add-picture cell is ignored, so that cell keeps its place.
                    if (itemViewType != GridImageAdapter.TYPE_CAMERA) {
                        // The item moves by adjacent swaps, and img is swapped in step. Moving
                        // from 0 to 2 swaps (0,1) and then (1,2). The bounds checks skip img swaps
                        // past its end, for example beside the add cell.
                        if (fromPosition < toPosition) {//交换位置
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                                if (i + 1 < img.size()) {
                                    Collections.swap(img, i, i + 1);
                                }
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                                if (i < img.size()) {
                                    Collections.swap(img, i, i - 1);
                                }
                            }
                        }
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    // Without a DragListener, this falls back to the default drag drawing, so the
                    // delete zone below is never evaluated.
                    if (mDragListener == null) {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }
                    if (needScaleBig) {
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    // The delete threshold is the delete label's bottom minus the grid height plus
                    // the label height; a vertical drag offset at or beyond it counts as being
                    // over the delete area.
                    int frame = recyclerView.getHeight() + tvDeleteText.getHeight();
                    int fContent = tvDeleteText.getBottom() - frame;

                    //拖入删除区域
                    if (dY >= fContent) {
                        mDragListener.deleteState(true);
                        // Deletion waits until isUpward is set by the release animation, so
                        // hovering over the zone only highlights it and removal happens when the
                        // finger lifts there.
                        if (isUpward) {
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            mAdapter.delete(viewHolder.getAdapterPosition());
                            // The same position is removed from the adapter and from img, which
                            // keeps the submitted URL list in line with the visible grid.
                            if (img.size() != 0) {
                                img.remove(viewHolder.getAdapterPosition());
                            }

                            resetState();
                            return;
                        }
                    } else {
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            mDragListener.dragState(false);
                        }
                        if (needScaleSmall) {
                            viewHolder.itemView.animate().
                                    scaleXBy(1f).scaleYBy(1f).
                                    setDuration(100);
                        }
                        mDragListener.deleteState(false);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                int itemViewType;
                // A null holder, which occurs when a drag ends, is treated like the add cell, so
                // the base call and the drag-state update are skipped then.
                if (viewHolder != null) {
                    itemViewType = viewHolder.getItemViewType();
                } else {
                    itemViewType = GridImageAdapter.TYPE_CAMERA;
                }
                if (itemViewType != GridImageAdapter.TYPE_CAMERA) {
                    //拖拽
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType,
                                             float animateDx, float animateDy) {
                // The helper asks for this duration when the released item animates back, and that
                // moment marks the end of the drag for the delete check.
                needScaleSmall = true;
                isUpward = true;

                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // The grid is refreshed after every drag on a photo, so moved or deleted cells
                // redraw from the adapter's current list.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();

                }
            }

        });


        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


    private boolean needScaleSmall = true;
    private boolean needScaleBig = true;
    private DragListener mDragListener;
    private ItemTouchHelper mItemTouchHelper;
    StringBuilder desccontent = new StringBuilder();

    /**
     * Returns the listener to its idle state and clears isUpward, so the next drag cannot delete
     * until its own release.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * Handles both photo sources only on RESULT_OK. The album returns paths under "select_result",
     * and the camera supplies the single path saved by the capture manager. Each path shows a
     * loading dialog and calls upload after a 1999 ms delay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
                        // The picker's list replaces imagePaths entirely, so clearing the old list
                        // first matters only when the extra is absent.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0) {
                            if (typess.equals("index")) {
                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                loading = new LoadingDialog(FinashActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                Handler handler = new Handler();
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
                case 1:
                    // A null manager or photo path means no capture was started here, so the
                    // result is ignored.
                    if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        if (isPic) {
                            imagePaths.clear();
                            // Only the newest photo is uploaded; earlier URLs already live in img
                            // and stay there.
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {
                                if (typess.equals("index")) {
                                    if (loading != null) {
                                        loading.dismiss();
                                        loading = null;
                                    }
                                    loading = new LoadingDialog(FinashActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
                                    loading.show();
                                    Handler handler = new Handler();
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

            }
        }
    }


    //上传信息
    public void upload(List<String> paths) {
        new OssUtils(FinashActivity.this, (ArrayList<String>) paths, 2, FinashActivity.this);
    }

    //图片集合
    private final List<String> img = new ArrayList<>();

    //上传回调
    @Override
    public void success(int type, ArrayList<String> url) {
        if (loading != null) {
            loading.dismiss();
        }
        for (int d = 0; d < url.size(); d++) {
            img.add(url.get(d));
        }

        List<LocalMedia> media = new ArrayList<>();
        for (int s = 0; s < img.size(); s++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(s));
            localMedia.setCompressPath(img.get(s));
            media.add(localMedia);
        }
        mAdapter.setList(media);

        // The refresh is posted with runOnUiThread, so it runs on the main thread whichever thread
        // calls success.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //上传失败
    @Override
    public void fail() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
