/*
 * Collects a property purchase-subscription form for one customer and posts it as JSON together
 * with the current user's ids. onCreate reads the "type" and "uuid" extras, loads the customer's
 * details, and prefills name, ID card, address and payment type when type is "edit". The room
 * number is picked in two steps. A picker lists the project's buildings, then MapModeActivity
 * returns the room through onActivityResult, which stores it in agentstring. Photos from the
 * camera or album are uploaded through OssUtils, and the returned URLs build up in img, which
 * stays in step with the grid adapter through drag-reorder and drag-delete. savebtn runs getform
 * to validate the fields and copy them into map before the request is sent.
 */
package com.base.appapplication.view;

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
import com.base.appapplication.adapes.Object_data;
import com.base.appapplication.adapes.OssUtils;
import com.base.appapplication.addinfo.Beanbase;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.chient.RenchouLeftActivity;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.DragListener;
import com.base.appapplication.gdr.GridImageAdapter;
import com.base.appapplication.gdr.OnItemClickListener;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.MapModeActivity;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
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
 * Implements OssUtils.OnResultListener so that upload results come back into success and fail on
 * this activity.
 */
public class AddrengouActivity extends SlidingActivity implements OssUtils.OnResultListener {
    BaseQuickAdapter Adaptes;
    BaseQuickAdapter adapter;
    List<String> dataA = new ArrayList<>();
    /**
     * One shared loading dialog. Each request dismisses and replaces the one already held here,
     * and every callback dismisses whatever dialog this field holds when the callback runs.
     */
    public LoadingDialog loading;
    LinearLayout close;
    private ScrollView scrollviews;
    TextView tvDeleteText;
    private RecyclerView mRecyclerView;
    private TextView mPublishTextNum;
    /**
     * Image grid whose data list is rebuilt from img in success and kept in the same order as img
     * while dragging.
     */
    GridImageAdapter mAdapter;
    /**
     * Every use is null-checked. When it is null, onChildDraw skips the delete-zone logic and only
     * does the default drag drawing.
     */
    private DragListener mDragListener;
    /**
     * Camera and album results in onActivityResult are handled only while this is true.
     */
    private boolean isPic = true;
    /**
     * Request code used when the album multi-picker is launched in showImage, and matched in
     * onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    private static final int SEARCH_BUILDING_NAME_CODE = 100;
    RecyclerView recylebase;
    RecyclerView recyleviewsa;
    EditText username;
    EditText paydim;
    EditText remake_base;
    TextView fhnum;
    EditText dingxiang_price;
    EditText dingjing_price;
    TextView paytype;
    EditText card;
    EditText address;
    LinearLayout savebtn;
    RoundedImageView adapter_scale_cus_first_icon;
    TextView gotoagent;
    LinearLayout encelbtn;
    TextView dingjing_time;
    /**
     * Holds the last customer detail parsed in initData.
     */
    Custom_Bean beandata;
    private String headimg;
    StringBuilder desccontent = new StringBuilder();
    /**
     * Filled by getform and serialized by savebtn. Keys are overwritten on each attempt, so a
     * failed attempt can leave values from fields that passed earlier.
     */
    Map<String, String> map = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrengou);
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setPadding(0, 0, 0, 0);
        Window window = getWindow();
        // Translucent flags are cleared and the layout is drawn under the status and navigation
        // bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setNavigationBarColor to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /***创建Intent对象**/
                Intent back = getIntent();
                //通过Intent对象将数据返回
                AddrengouActivity.this.setResult(1066, back);
                AddrengouActivity.this.finish();             //结束当当前的activity的生命周期（可以调用onDestroy方法）
            }
        });
        encelbtn = findViewById(R.id.encelbtn);
        // The cancel button ends the screen exactly like close, with result 1066.
        encelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /***创建Intent对象**/
                Intent back = getIntent();
                //通过Intent对象将数据返回
                AddrengouActivity.this.setResult(1066, back);
                AddrengouActivity.this.finish();             //结束当当前的activity的生命周期（可以调用onDestroy方法）
            }
        });

        // Both extras must be read before initView and initData run. initData uses uuid and type,
        // and savebtn sends uuid. A missing extra makes the field null and replaces the "no"
        // default.
        type = getIntent().getStringExtra("type");
        uuid = getIntent().getStringExtra("uuid");

        /** 显示视图 **/
        initView();

        /** 加载数据 **/
        initData(uuid);

       /*OSS上传图片 START*/
        EsayPermissions.with(AddrengouActivity.this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request(new OnPermission() {
                    // Only storage permission is asked for here. Whatever the outcome, the code
                    // just logs and shows a toast and blocks nothing; camera and read permissions
                    // are asked for again in showImage.
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                         /*是否获取权限*/
                        if (isAll) {
                            Log.e("获取权限成功", "200");
                        } else {
                            Log.e("获取权限成功部分权限未正常授予", "200");
                            ToastUtils.showRoundRectToast("上传图片功能无法使用,请手动开启权限");
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                         /*是否被永久拒绝授权*/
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

    /** 加载视图 **/
    public void initView() {
        username = findViewById(R.id.username);

        fhnum = findViewById(R.id.fhnum);
        // Opens the building picker with one column. The room itself is chosen later in
        // MapModeActivity.
        fhnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getparsejson(R.id.fhnum, 1);
            }
        });
        //价格
        dingxiang_price = findViewById(R.id.dingxiang_price);
        dingjing_price = findViewById(R.id.dingjing_price);
        paydim = findViewById(R.id.paydim);
        remake_base = findViewById(R.id.remake_base);
        //其他
        card = findViewById(R.id.card);
        //保存
        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savebtn();
            }
        });
        // The deposit time defaults to the current minute, e.g. "2024-05-01 09:30". getform copies
        // it without any check.
        dingjing_time = findViewById(R.id.dingjing_time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        dingjing_time.setText(format.format(date));
        dingjing_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getparsejson(R.id.dingjing_time, 3);
            }
        });

        address = findViewById(R.id.address);
        paytype = findViewById(R.id.paytype);
        // paytype is a TextView. It only gets a value from the picker in showe or from the edit
        // prefill in initData.
        paytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getparsejson(R.id.paytype, 1);
            }
        });

        // Builds the image grid and its drag handling.
        viewa();

    }

    /** 判断表单 **/
    public boolean getform() {

        // Each required field is trimmed, and an empty value or the literal text "null" is
        // rejected. The first field that fails shows a toast and returns false, so fields checked
        // earlier are already in map. For example, "  Li " is stored as "Li".
        if (username.getText().toString().trim().equals("") || username.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("username", username.getText().toString().trim());
        }


        if (card.getText().toString().trim().equals("") || card.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("card", card.getText().toString().trim());
        }


        if (address.getText().toString().trim().equals("") || address.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入家庭地址", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("address", address.getText().toString().trim());
        }

        // agentstring is set only by onActivityResult when result 1066 carries "data", so an empty
        // value means no room has been chosen yet.
        if (agentstring == null || agentstring.equals("")) {
            Toast.makeText(AddrengouActivity.this, "请选择房号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("fhnum", agentstring);
        }

        if (dingxiang_price.getText().toString().trim().equals("") || dingxiang_price.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入成交总价", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("dingxiang_price", dingxiang_price.getText().toString().trim());
        }


        if (dingjing_price.getText().toString().trim().equals("") || dingjing_price.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入定金金额", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("dingjing_price", dingjing_price.getText().toString().trim());
        }


        // The placeholder text "请选择" counts as no payment type chosen.
        if (paytype.getText().toString().trim().equals("") || paytype.getText().toString().trim().equals("请选择")) {
            Toast.makeText(AddrengouActivity.this, "请选择付款方式", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("paytype", paytype.getText().toString().trim());
        }

        map.put("dingjing_time", dingjing_time.getText().toString().trim());

        if (paydim.getText().toString().trim().equals("") || paydim.getText().toString().trim().equals("null")) {
            Toast.makeText(AddrengouActivity.this, "请输入付款安排", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("paydim", paydim.getText().toString().trim());
        }

        // The remark is optional and may be stored as an empty string.
        map.put("remake_base", remake_base.getText().toString().trim());

        // img holds the URLs returned by uploads, not local paths, and at least one is required.
        if (img.size() == 0) {
            ToastUtils.showRoundRectToast("请选择图片");
            return false;
        } else {

            // The URLs are joined with commas in grid order. For example, img [a, b, c] gives
            // "a,b,c". Drag-reorder changes this order.
            StringBuilder images = new StringBuilder();
            for (int b = 0; b < img.size(); b++) {
                if (images.length() > 0) {
                    images.append(",");
                }
                images.append(img.get(b));
            }
            map.put("image", images.toString());
        }

        return true;
    }

    //保存按钮
    public void savebtn() {
        // A failed check shows this general toast as well as the field-specific one from getform.
        if (!getform()) {
            Toast.makeText(AddrengouActivity.this, "请检查填写是否正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // fastjson turns the whole map into one JSON object, which is sent as the "json"
        // parameter.
        String json = JSON.toJSONString(map);
        // Only the key set is logged, not the values.
        Log.e("A=json=", map.keySet() + "=《json》");
        Log.e("JSON=JSON=", map.keySet() + "=《JSON》");

        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(AddrengouActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        // At least one stored user is needed, because the first row supplies create_id, agent and
        // common_id.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url = "https://m.app.example/api/Appapi/saveDatainfo_rengou";
        // type is fixed to "5", and uuid is the customer id taken from the launching intent.
        OkHttpUtils.post().url(url)
                .addParams("create_id", user.get(0).getUuid())
                .addParams("type", "5")
                .addParams("uuid", uuid)
                .addParams("agent", user.get(0).getUuid())
                .addParams("common_id", user.get(0).getCommon_id())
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
                        // 关闭控件
                        loading.dismiss();
                        Log.e("response=response=", response + "=《response》");
                        // Only the code is read from the response. Code 200 counts as saved.
                        ServerData server = JSON.parseObject(response, ServerData.class);
                        if (server.getCode() == 200) {
                            // After a successful save, Object_data.clear() is called and the
                            // activity finishes without setResult, so the caller gets the default
                            // cancelled result.
                            Object_data.clear();
                            ToastUtils.showRoundRectToast("保存成功");
                            AddrengouActivity.this.finish();

                        } else {
                            // Any other code keeps the screen open with the form as it was, so the
                            // user can try again.
                            ToastUtils.showRoundRectToast("保存失败");
                        }
                    }

                });

    }

    // 初始化   获取详情
    String uuid = "no";
    String type = "no";

    /**
     * 加载信息
     **/
    public void initData(String uuid) {
        // Replaces any existing dialog before the detail request starts.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(AddrengouActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post().url("https://m.app.example/api/Appapi/getcustom_detail")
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
                        // 关闭控件
                        loading.dismiss();
                        // The response is parsed twice: as ServerData to check the code, then as
                        // Custom_Bean to read the details.
                        ServerData server = JSON.parseObject(response, ServerData.class);
                        if (server.getCode() == 200) {
                            Custom_Bean bean = JSON.parseObject(response, Custom_Bean.class);
                            beandata = bean;
                            // Fields are prefilled only in "edit" mode, from the first data
                            // element. In any other mode the detail is just kept in beandata.
                            if ("edit".equals(type)) {
                                username.setText(bean.getData().get(0).getCustomName());
                                card.setText(bean.getData().get(0).getCardNo());
                                address.setText(bean.getData().get(0).getAddress());
                                paytype.setText(bean.getData().get(0).getPaytype());

                            }
                        } else {
                            ToastUtils.showRoundRectToast("获取客户信息失败-4");
                        }
                    }

                });
    }

    /**
     * 新数据
     /*=====================================     弹出创建 添加窗口      ====================================
     */

    public void getparsejson(int viewId, int group) {
        // An empty check string means the picker opens with nothing preselected.
        String check = "";
        switch (viewId) {
            // The building case is asynchronous. The picker opens only from readprojectlist's
            // success callback, and error() does nothing here, so a failure only shows the toast
            // from readprojectlist.
            case R.id.fhnum:
                List<QueryAreaBackBean.GovAreaBean> data_louhao = new ArrayList<>();
                data_louhao.clear();
                // 楼栋列表从服务器读取
                readprojectlist(new Whatdata() {
                    @Override
                    public void success(Beanbase data) {
                        // Each building maps to one entry: id is louhao, name is index plus "号楼",
                        // and index is carried in the longitude field. For example, index 3 gives
                        // "3号楼" with longitude "3".
                        for (int j = 0; j < data.getData().size(); j++) {
                            QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                            govAreaBean.setId(data.getData().get(j).getLouhao());
                            govAreaBean.setName(data.getData().get(j).getIndex() + "号楼");
                            govAreaBean.setLongitude(String.valueOf(data.getData().get(j).getIndex()));
                            govAreaBean.setLatitude("0");
                            govAreaBean.setLetter("0");
                            data_louhao.add(govAreaBean);
                        }
                        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
                        queryAreaBackBean.setGovArea(data_louhao);
                        List<Province> provinces = new ArrayList<>();
                        for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                            Province province = new Province();
                            // louhao must be a numeric string, because Integer.valueOf parses it
                            // into the Province id that MapModeActivity receives as "loudong".
                            province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                            province.setName(queryAreaBackBean.getGovArea().get(i).getName());
                            // The building index is carried on the Province so showe can pass it
                            // on as the "index" extra.
                            province.setIndex(queryAreaBackBean.getGovArea().get(i).getLongitude());
                            province.citys = new ArrayList<>();
                            provinces.add(province);
                        }
                        showe(provinces, group, viewId, check);
                    }

                    @Override
                    public void error() {
                    }
                });
                break;
            // Four fixed payment options get ids 0 to 3 in array order. Only the chosen name is
            // written into the view.
            case R.id.paytype:
                List<QueryAreaBackBean.GovAreaBean> data_paytype = new ArrayList<>();
                data_paytype.clear();
                QueryAreaBackBean.GovAreaBean govAreaBean = null;
                String[] payTypes = {"全款", "分期", "住房公积金贷款", "银行按揭贷款"};
                for (int b = 0; b < payTypes.length; b++) {
                    govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId(String.valueOf(b));
                    govAreaBean.setName(payTypes[b]);
                    govAreaBean.setLongitude("0");
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    data_paytype.add(govAreaBean);
                }
                QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
                queryAreaBackBean.setGovArea(data_paytype);
                List<Province> provinces = new ArrayList<>();
                for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                    Province province = new Province();
                    province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                    province.setName(queryAreaBackBean.getGovArea().get(i).getName());
                    province.citys = new ArrayList<>();
                    provinces.add(province);
                }
                showe(provinces, group, viewId, check);
                break;
            case R.id.dingjing_time:

                // Builds one year entry, 2021, because the loop runs exactly once, with the months
                // 1月 to 12月 as its child list.
                List<QueryAreaBackBean.GovAreaBean> data_base_time = new ArrayList<>();
                data_base_time.clear();
                for (int i = 2021; i < 2022; i++) {
                    QueryAreaBackBean.GovAreaBean year = new QueryAreaBackBean.GovAreaBean();
                    year.setId(String.valueOf(i));
                    year.setName(String.valueOf(i) + "年");
                    year.setLongitude(String.valueOf(i));
                    year.setLatitude("0");
                    year.setLetter("0");

                    List<QueryAreaBackBean.GovAreaBean.dataBean> months = new ArrayList<>();
                    for (int g = 1; g < 13; g++) {
                        QueryAreaBackBean.GovAreaBean.dataBean month = new QueryAreaBackBean.GovAreaBean.dataBean();
                        month.setName(g + "月");
                        month.setLongitude(String.valueOf(g));
                        months.add(month);
                    }

                    year.setData(months);
                    data_base_time.add(year);
                }


                break;
            default:
                break;
        }


    }


    /*=====================================     楼栋信息       ====================================*/
    private boolean isUpward;
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;

    /**
     * Loads the project's buildings. Success requires code 200 and non-null data; every failure
     * path calls callback.error() so the caller is always answered.
     */
    public void readprojectlist(Whatdata callback) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        // This replaces whatever dialog is in the shared field, including one still open from
        // initData.
        loading = new LoadingDialog(AddrengouActivity.this, "读取...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post().url("https://m.app.example/api/Project/get_projectsize")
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
                        Log.e("A=response", response + "=《response》");
                        loading.dismiss();
                        // The code and a non-null data field are checked on ServerData before the
                        // response is parsed again as Beanbase.
                        ServerData server = JSON.parseObject(response, ServerData.class);
                        if (server.getCode() == 200 && server.getData() != null) {
                            Beanbase data = JSON.parseObject(response, Beanbase.class);
                            //成功
                            callback.success(data);
                        } else {
                            //加载失败
                            ToastUtils.showRoundRectToast("楼栋信息未设置");
                            callback.error();
                        }
                    }

                });
    }

    interface Whating {
        void error();

        void success(int value);
    }

    /**
     * Callback used by readprojectlist. Each request answers it once, through either success or
     * error.
     */
    interface Whatdata {
        public abstract void success(Beanbase data);

        public abstract void error();
    }

    /**
     * Shows the bottom picker dialog with one option column. group is the column count and check is
     * the value to preselect. Confirming room building (fhnum) opens MapModeActivity with request
     * 1066 to choose a room; any other view just gets the selected name written into it.
     */
    public void showe(List<Province> list, int group, int viewId, String check) {

        // 20dp converted to pixels sets the margins of the centre line decoration around the
        // selected row.
        int margin = Util.dip2px(AddrengouActivity.this, 20);

        DefaultCenterDecoration decoration = new DefaultCenterDecoration(AddrengouActivity.this)
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(1f)
                .setDrawable(Color.TRANSPARENT);

        OptionPicker mPicker_base = new OptionPicker.Builder(AddrengouActivity.this, group, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                Toast.makeText(AddrengouActivity.this, "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        }).dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                        // Each column view gets text sizes 15 and 20 as it is built.
                        int tag = (int) pickerView.getTag();
                        pickerView.setTextSize(15, 20);
                    }
                })
                .setCenterDecoration(decoration)
                .create();
        // Vertical padding is 60dp converted to pixels, while horizontal padding is 60 raw pixels.
        int padding = Util.dip2px(AddrengouActivity.this, 60);
        mPicker_base.setPadding(60, padding, 60, padding);
        final PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        final Dialog dialog_base = pickerDialog_base.getDialog();
        // The same title is shown for every list this method displays.
        pickerDialog_base.getTitleView().setText("请选择城市");

        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public boolean onConfirm() {

                // The dialog is closed first. The selection is then read from the first column,
                // which is the only column these lists fill.
                pickerDialog_base.onCancel();
                final Province selected = (Province) mPicker_base.getSelectedOptions()[0];

                // Picking a building starts MapModeActivity with request code 1066.
                // onActivityResult checks only the result code 1066 and then reads "data" and
                // "agent".
                if (viewId == R.id.fhnum) {
                    Intent intent = new Intent(AddrengouActivity.this, MapModeActivity.class);
                    intent.putExtra("loudong", String.valueOf(Integer.valueOf(selected.getId())));
                    intent.putExtra("index", String.valueOf(selected.getIndex()));
                    intent.putExtra("title", selected.getName());
                    intent.putExtra("type", "check");
                    intent.putExtra("custom_id", uuid);
                    startActivityForResult(intent, 1066);
                } else {
                    // Any other view gets the chosen name as its text. This is how paytype gets a
                    // value that getform accepts.
                    TextView textView = findViewById(viewId);
                    textView.setText(selected.getName());
                    textView.setHintTextColor(Color.parseColor("#cccccc"));
                    textView.setTextColor(Color.parseColor("#212121"));
                }
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
        // The list is set before the preselect, so setSelectedWithValues can match check against
        // the loaded options.
        mPicker_base.setData(list);
        mPicker_base.setSelectedWithValues(check);
        mPicker_base.show();

    }

    /****************************** 弹窗选择部分 *************************************/
    //-----------  以下是显示图片的地方
    private int num = 0;

    String typess = "";

    /**
     * Shows the source chooser. start() opens the camera with request code 1, and openAlbum() opens the
     * multi-picker with REQUEST_CAMERA_CODE. count caps how many photos the picker can return.
     */
    public void showImage(int count) {
        new SeTtimeoutActivity(this) {
            @Override
            public void start() {
                // Camera permission is requested on every tap. The capture manager is created once
                // and reused, and its current photo path is read again in onActivityResult request
                // 1.
                EsayPermissions.with(AddrengouActivity.this).permission(Manifest.permission.CAMERA).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Log.e("获取权限成功", "200");
                            try {
                                if (captureManager == null) {
                                    captureManager = new CusImageCaptureManager(AddrengouActivity.this);
                                }
                                Intent intent = captureManager.dispatchTakePictureIntent();
                                AddrengouActivity.this.startActivityForResult(intent, 1);
                            } catch (IOException e) {
                                ToastUtils.showToast(AddrengouActivity.this.getResources().getString(R.string.msg_no_camera));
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
                EsayPermissions.with(AddrengouActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    /*是否获取权限*/
                                    Log.e("获取权限成功", "200");
                                    // The picker opens with nothing preselected, so images already
                                    // uploaded are not marked in it.
                                    ArrayList<String> selectedPhotos = new ArrayList<>();
                                    PhotoPickerIntent intent = new PhotoPickerIntent(AddrengouActivity.this);
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false); // 是否显示拍照
                                    intent.setMaxTotal(count); // 最多选择照片数量
                                    intent.setSelectedPaths(selectedPhotos); // 已选中的照片地址， 用于回显选中状态
                                    AddrengouActivity.this.startActivityForResult(intent, REQUEST_CAMERA_CODE);


                                } else {
                                    Log.e("获取权限成功部分权限未正常授予", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }

                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                 /*是否被永久拒绝授权*/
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


    /****************************** 多张图片功能 *************************************/

    public void viewa() {
        mRecyclerView = findViewById(R.id.recycler);
        // Four-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // typess "index" marks that the next camera or album result belongs to this grid.
                // onActivityResult uploads only while it equals "index".
                typess = "index";
                // At most 6 images. For example, with 2 already shown the picker may return 4
                // more, and at 6 the add tile does nothing.
                int selectMax = 6;
                if (mAdapter.getData().size() < selectMax) {
                    int count = selectMax - mAdapter.getData().size();
                    showImage(count);
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Deleting a tile hands img and the URL at that position to
                // RenchouLeftActivity.remove_string.
                RenchouLeftActivity.remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });
        // Matches the selectMax of 6 used in onAddPicClick.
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

        //条目拖动排序功能

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The dragged image is dimmed to 0.7 alpha, but the add-picture tile is left as it
                // is; clearView sets it back to 1.0.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Dragging is allowed in all four directions of the grid. swipeFlags of 0 turns
                // swiping off.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                try {
                    int fromPosition = source.getAdapterPosition(); // 得到拖动ViewHolder的position
                    int toPosition = target.getAdapterPosition(); // 得到目标ViewHolder的position
                    int itemType = target.getItemViewType();
                    // A drop onto the add tile is ignored. Otherwise the item moves one adjacent
                    // swap at a time. For example, moving from 0 to 2 swaps (0,1) and then (1,2),
                    // so the item lands at 2 and the two items it passed shift left by one.
                    if (itemType != GridImageAdapter.TYPE_CAMERA) {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                                // img is swapped only while both indices are inside it, which
                                // keeps img in the same order as the image tiles without going
                                // past its end.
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
                        // One move notification covers the whole chain of swaps.
                        mAdapter.notifyItemMoved(fromPosition, toPosition);


                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder at the end of a drag is treated as the add tile, so the super call
                // is skipped in that case.
                int itemType = viewHolder != null ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (itemType != GridImageAdapter.TYPE_CAMERA) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null)
                            mDragListener.dragState(true);
                    }

                    super.onSelectedChanged(viewHolder, actionState);
                }

            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only image tiles are drawn here. The add tile returns without any drawing call.
                int itemType = viewHolder.getItemViewType();
                if (itemType != GridImageAdapter.TYPE_CAMERA) {
                    if (mDragListener == null) {
                        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }

                    // Scales the item up by 0.1 once per drag. needScaleBig is not set back to
                    // true anywhere shown, so this happens only on the first drag.
                    if (needScaleBig) {
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }

                    // The delete zone is found from the heights of the RecyclerView and
                    // tvDeleteText. For example, height 400, label height 50 and label bottom 200
                    // give bottom 450 and top -250, so any dY of -250 or more counts as inside the
                    // zone.
                    int bottom = recyclerView.getHeight() + tvDeleteText.getHeight();
                    int top = tvDeleteText.getBottom() - bottom;
                    if (dY >= top) {
                        mDragListener.deleteState(true);
                        // isUpward turns true only when getAnimationDuration runs as the item is
                        // released. So the tile is deleted only when it is dropped inside the
                        // zone, not while it passes over it.
                        if (isUpward) {
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            mAdapter.delete(viewHolder.getAdapterPosition());
                            // The URL is removed from img at the tile's position, so getform no
                            // longer sends it.
                            if (img.size() > 0) {
                                img.remove(viewHolder.getAdapterPosition());
                            }
                            resetState();
                            return;
                        }
                    } else {
                        // Outside the zone, drag state is turned off for a hidden item, the scale
                        // is restored, and the delete highlight is cleared.
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            mDragListener.dragState(false);
                        }

                        if (needScaleSmall) {
                            viewHolder.itemView.animate().scaleXBy(1f).scaleYBy(1f).setDuration(100);
                        }
                        mDragListener.deleteState(false);
                    }
                    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // ItemTouchHelper asks for this duration when the released item starts to animate
                // back. That is the release signal onChildDraw uses through isUpward.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // After a drop, the alpha is restored, the whole grid is redrawn and the delete
                // state is reset.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);

                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });


        //绑定拖拽事件
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 重置删除组件状态
     */
    private void resetState() {
        // Clears both listener states and isUpward, so the next drag starts outside delete mode.
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    private ItemTouchHelper mItemTouchHelper;
    /**
     * Local paths that are waiting to be uploaded. Each new camera or album result replaces them.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();
    /**
     * Created on the first camera tap in showImage, then reused.
     */
    private CusImageCaptureManager captureManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results are handled only on RESULT_OK. The 1066 room result below is
        // checked separately on its result code.
        if (resultCode == RESULT_OK) { // 资源选取成功
            switch (requestCode) {
                case 1: { // 拍照返回
                    // captureManager is only created in showImage; after the system recreated
                    // this screen while the camera was open it is null, and the photo is dropped.
                    if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                        // The captured file is added to the gallery, and its path becomes the only
                        // entry to upload.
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
                                    loading = new LoadingDialog(AddrengouActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
                                    loading.show();
                                    // The upload starts about 2 seconds later behind a processing
                                    // dialog. success or fail dismisses that dialog.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            upload(imagePaths);

                                        }
                                    }, 1999);

                                    // Returning here skips the 1066 check, which could not match
                                    // anyway because resultCode was RESULT_OK.
                                    return;
                                }

                            }
                        }
                    }
                }
                break;
                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
                        // imagePaths is swapped for the picker's "select_result" list. upload
                        // casts it to ArrayList.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0) {
                            if (typess.equals("index")) {

                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                loading = new LoadingDialog(AddrengouActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        upload(imagePaths);

                                    }
                                }, 1999);

                                return;

                            }
                        }
                    }
                    break;
            }
        }
        // Result 1066 from MapModeActivity carries "data", kept as the room value that getform
        // sends, and "agent", shown as the room label.
        if (resultCode == 1066) {
            if (data.getStringExtra("data") != null) {
                agentstring = data.getStringExtra("data");
                fhnum.setText(data.getStringExtra("agent"));
            }
        }
    }

    /**
     * The picked or captured paths are handed to OssUtils with this activity as listener; the
     * result comes back through success or fail. The cast needs paths to actually be an ArrayList.
     */
    public void upload(List<String> paths) {
        new OssUtils(AddrengouActivity.this, (ArrayList<String>) paths, 2, AddrengouActivity.this);

    }

    /**
     * Uploaded image URLs in grid order. They build the grid in success and are joined into
     * "image" by getform.
     */
    private final List<String> img = new ArrayList<>();
    /**
     * Room value from MapModeActivity. An empty value fails getform's room check.
     */
    String agentstring = "";

    @Override
    public void success(int type, ArrayList<String> urls) {
        if (loading != null) {
            loading.dismiss();
        }
        // New URLs are appended to img, and the grid list is rebuilt from all of img. For example,
        // 2 existing URLs plus 1 new one gives 3 LocalMedia items, each with path and compress
        // path both set to the URL.
        for (int i = 0; i < urls.size(); i++) {
            img.add(urls.get(i));
        }

        List<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(i));
            localMedia.setCompressPath(img.get(i));
            media.add(localMedia);
        }
        mAdapter.setList(media);
        // The full refresh is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void fail() {
        // A failed upload only closes the dialog. img and the grid are left unchanged, and no
        // message is shown.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
