/*
 * Collects a customer return record and posts it to the server: four text fields, a destination
 * picked from two fixed choices, and up to three photos. onCreate reads the uuid, type and title
 * extras, then builds the views. It also starts a detail request that pre-fills name, ID number
 * and address when type is "edit". Photos come back from the camera or album through
 * onActivityResult and are uploaded by OssUtils after a short delay; the returned URLs land in
 * img, which the grid adapter mirrors and which drag reordering keeps aligned. The submit button
 * runs getform to validate the form and fill map, then savebtn sends map as JSON together with ids
 * taken from the first stored user.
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
import java.util.ArrayList;
import java.util.Collections;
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
 * Implements OssUtils.OnResultListener so that upload results arrive in success or fail; both of
 * them dismiss the shared loading dialog.
 */
public class TuiActivity extends SlidingActivity implements OssUtils.OnResultListener {
    private static final int SEARCH_BUILDING_NAME_CODE = 100;
    LinearLayout close, encelbtn, savebtn;
    EditText username, card, address, tuiren;
    TextView quxiang;
    BaseQuickAdapter adapter;
    /**
     * Both start as "no" but are overwritten in onCreate by intent extras, which may be null; type
     * only changes behaviour when it equals "edit".
     */
    String uuid = "no", type = "no";
    Custom_Bean beandata;
    /**
     * One loading dialog is shared by the detail request and the photo uploads; each place that
     * shows one first dismisses and replaces any existing dialog.
     */
    public LoadingDialog loading;
    BaseQuickAdapter Adaptes;
    List<String> dataA = new ArrayList<>();
    RecyclerView recyleviewsa;
    RoundedImageView adapter_scale_cus_first_icon;
    RecyclerView recylebase;
    GridImageAdapter mAdapter;
    /**
     * Set true when ItemTouchHelper asks for a release animation duration, meaning the finger was
     * lifted; onChildDraw deletes an item only while this is set and the item is over the delete
     * area, and resetState clears it.
     */
    private boolean isUpward;
    private DragListener mDragListener;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mRecyclerView;
    private TextView mPublishTextNum, tvDeleteText;
    private ScrollView scrollviews;
    /**
     * Both result branches in onActivityResult act only while this is true.
     */
    private boolean isPic = true;
    /**
     * Request code used for the album picker in openAlbum; the camera capture uses request code 1
     * instead.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    /**
     * Created on the first camera use and kept, so onActivityResult can ask the same instance for
     * the photo path it recorded.
     */
    private CusImageCaptureManager captureManager; // 相机类
    private int num = 0;
    private String headimg;
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tui);
        // Removes the content frame's padding so the layout reaches the window edges.
        ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
        contentFrameLayout.setPadding(0, 0, 0, 0);

        Window window = getWindow();
        // Clearing the translucent flags and setting the layout flags lets content draw behind the
        // status and navigation bars, while the window paints their backgrounds itself with a
        // white navigation bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();

        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These extras must be read before initView and initData, because initData sends uuid and
        // its callback checks type.
        type = getIntent().getStringExtra("type");
        uuid = getIntent().getStringExtra("uuid");
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));
        initView();
        initData(uuid);


        // Asks for storage write permission for image uploads; a partial, refused or permanently
        // refused grant only logs and shows a toast, and the form stays usable.
        EsayPermissions.with(this)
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
     * Binds the form fields and buttons, then builds the photo grid through viewa. By the
     * listeners below, encelbtn submits through savebtn, while savebtn only closes the screen.
     */
    public void initView() {
        username = findViewById(R.id.username);
        card = findViewById(R.id.carddata);
        address = findViewById(R.id.addressdata);
        tuiren = findViewById(R.id.tuiren);

        quxiang = findViewById(R.id.quxiang);


        // Opens a one-level picker whose confirmed choice is written back into this same TextView,
        // both its text and its tag.
        quxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getparsejson(R.id.quxiang, 1);
            }
        });
        encelbtn = findViewById(R.id.encelbtn);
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

    /**
     * needScaleBig lets the drag enlarge animation run once; needScaleSmall is cleared at the same
     * moment and set again by getAnimationDuration.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;


    /**
     * Checks the fields in screen order and stops at the first failure with a toast, so later
     * fields are neither checked nor stored. A text field counts as empty when it is blank or
     * holds the literal "null"; the destination fails while it still shows its placeholder. Each
     * passing field is written into the shared map, replacing the value from an earlier attempt.
     */
    public boolean getform() {
        if (username.getText().toString().trim().equals("") || username.getText().toString().trim().equals("null")) {
            Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("username", username.getText().toString().trim());
        }
        if (card.getText().toString().trim().equals("") || card.getText().toString().trim().equals("null")) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("card", card.getText().toString().trim());
        }
        if (address.getText().toString().trim().equals("") || address.getText().toString().trim().equals("null")) {
            Toast.makeText(this, "请输入家庭地址", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("address", address.getText().toString().trim());
        }
        if (tuiren.getText().toString().trim().equals("") || tuiren.getText().toString().trim().equals("null")) {
            Toast.makeText(this, "请输入退认原因", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("tuiren", tuiren.getText().toString().trim());
        }

        if (quxiang.getText().toString().trim().equals("") || quxiang.getText().toString().trim().equals("请选择")) {
            Toast.makeText(this, "请选择客户去向", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("quxiang", quxiang.getText().toString().trim());
        }
        // At least one uploaded image is required. URLs are joined with commas in grid order, e.g.
        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
        if(img.size()==0){
            ToastUtils.showRoundRectToast("请选择图片");
            return false;
        }else{
            StringBuilder sb=new StringBuilder();
            for (int i = 0; i < img.size(); i++) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(img.get(i));
            }
            map.put("image", sb.toString());
        }
        return true;
    }

    StringBuilder desccontent = new StringBuilder();
    /**
     * Filled by getform and serialized by savebtn; it lives across submit attempts, and the code
     * only puts keys into it, never removes them.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * Validates first; when that passes, the whole map goes as one fastjson string in the json
     * parameter, alongside separate id parameters. The user list is read from the local database,
     * and its first row supplies create_id, agent and common_id, so an empty table makes get(0)
     * throw before any request is sent.
     */
    public void savebtn() {
        if (!getform()) {
            Toast.makeText(this, "请检查填写是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String json = JSON.toJSONString(map);
        Log.e("A=json=", map.keySet() + "=《json》");
        Log.e("JSON=JSON=", map.keySet() + "=《JSON》");
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url = "https://app.example/api/Appapi/saveDatainfo_tui";
        Log.e("客户去向=", quxiang.getTag() + "=《JSON》");
        // type carries the destination tag set by the picker: "0" for the first choice and "9" for
        // the second. state is copied straight from the launching intent.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("create_id", user.get(0).getUuid())
                .addParams("type", String.valueOf(quxiang.getTag()))
                .addParams("uuid", uuid)
                .addParams("state", getIntent().getStringExtra("state"))
                .addParams("agent", user.get(0).getUuid())
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("project_uuid", AppApplication.project_uuid).addParams("json", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a toast is shown; the form, map and img are
                        // kept, so the user can submit again.
                        ToastUtils.showRoundRectToast("超时,请稍后再试");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=response=", response + "=《response》");

                        // Only code 200 counts as success; then Object_data is cleared and the
                        // screen closes, while any other code leaves the form open.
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

    /**
     * Shows a loading dialog, asks the server for the customer with this uuid, and dismisses the
     * dialog on either outcome. On code 200 the same reply is parsed again as Custom_Bean and kept
     * in beandata; only when type is "edit" are name, ID number and address copied from the first
     * data entry into the form.
     */
    public void initData(String uuid) {
        if (loading != null) {
            loading.dismiss();//关闭对话框
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        OkHttpUtils
                .post()
                .url("https://app.example/api/Appapi/getcustom_detail")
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
                            Custom_Bean bean = JSON.parseObject(response, Custom_Bean.class);
                            beandata = bean;
                            // Calling equals on the literal keeps this safe when the type extra
                            // was missing and type is null.
                            if ("edit".equals(type)) {
                                username.setText(bean.getData().get(0).getCustomName());
                                card.setText(bean.getData().get(0).getCardNo());
                                address.setText(bean.getData().get(0).getAddress());

                            }
                        } else {
                            ToastUtils.showRoundRectToast("获取客户信息失败-4");
                        }
                    }
                });


    }

    /**
     * Builds picker rows for the given field and hands them to showe with an empty preselection.
     * Only R.id.quxiang gets rows, two fixed choices with ids "0" and "9"; for any other id the
     * list is empty.
     */
    public void getparsejson(int id, int group) {
        String check = "";
        Province province;
        // 解析任务
        List<Province> provinces = new ArrayList<Province>();
        List<QueryAreaBackBean.GovAreaBean> govAreaBeans = new ArrayList<>();
        if (id == R.id.quxiang) {
            govAreaBeans.clear();
            String[] choices = new String[]{"转为登记客户", "转为无效资源客户"};
            for (int b = 0; b < choices.length; b++) {
                if (b == 0) {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId("0");
                    govAreaBean.setName(choices[b]);
                    govAreaBean.setLongitude(String.valueOf(b));
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    govAreaBeans.add(govAreaBean);
                } else {
                    QueryAreaBackBean.GovAreaBean govAreaBean = new QueryAreaBackBean.GovAreaBean();
                    govAreaBean.setId("9");
                    govAreaBean.setName(choices[b]);
                    govAreaBean.setLongitude(String.valueOf(b));
                    govAreaBean.setLatitude("0");
                    govAreaBean.setLetter("0");
                    govAreaBeans.add(govAreaBean);
                }

            }
        }
        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
        queryAreaBackBean.setGovArea(govAreaBeans);
//遍例出数组
        for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
            province = new Province();
            // The string id is parsed into the Province id, so it must be a valid integer; showe
            // later turns it back into the TextView tag that savebtn sends as type.
            province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
            province.setName(queryAreaBackBean.getGovArea().get(i).getName());
            province.citys = new ArrayList<City>();
            // 在 2 级列表填充数据
            if (group == 2) {
                for (int j = 0; j < queryAreaBackBean.getGovArea().get(i).getData().size(); j++) {
                    City city = new City();
                    city.setId(j);
                    city.setName(queryAreaBackBean.getGovArea().get(i).getData().get(j).getName());
                    city.counties = new ArrayList<>();
                    province.citys.add(city);
                }
            }
            provinces.add(province);
        }


        showe(provinces, group, id, check);


    }

    /**
     * Builds an OptionPicker with group levels, draws a thin black center line, and shows it in a
     * bottom dialog that closes on an outside touch. On confirm, the first-level selection is
     * written into the TextView with the given id: its name becomes the text, the colors switch to
     * the filled style, and its numeric id becomes a string tag that savebtn later sends.
     */
    public void showe(List<Province> data_base, int group, int id, String binding) {


        int margin = Util.dip2px(this, 20);
        DefaultCenterDecoration decoration_base = new DefaultCenterDecoration(this)
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(1)
                .setDrawable(Color.TRANSPARENT);
        final OptionPicker mPicker_base = new OptionPicker.Builder(this, group, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] options) {
                Toast.makeText(TuiActivity.this, "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        })
                .dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {

                        int index = (int) pickerView.getTag();
                        pickerView.setTextSize(15, 20);
                    }
                }).setCenterDecoration(decoration_base)
                .create();

        int padding = Util.dip2px(this, 60);
        // Only the vertical padding is converted from 60dp; the horizontal 60 is passed as raw
        // pixels.
        mPicker_base.setPadding(60, padding, 60, padding);

        final PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        final Dialog dialog_base = pickerDialog_base.getDialog();
        pickerDialog_base.getTitleView().setText("请选择城市");
        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public boolean onConfirm() {
                pickerDialog_base.onCancel();
                // The cast to Province holds because setData received the Province rows built in
                // getparsejson.
                Province item = (Province) mPicker_base.getSelectedOptions()[0];
                TextView textView = findViewById(id);
                textView.setText(item.getName());
                textView.setHintTextColor(Color.parseColor("#cccccc"));
                textView.setTextColor(Color.parseColor("#212121"));
                textView.setTag(String.valueOf(item.getId()));
                return false;
            }

            @Override
            public void onCancel() {
            }
        });


        mPicker_base.setData(data_base);
        mPicker_base.setSelectedWithValues(binding);
        mPicker_base.show();

    }

    /**
     * Opens a chooser with camera and album actions, where chooseCount caps the album selection.
     * Camera results come back with request code 1 and album results with REQUEST_CAMERA_CODE;
     * onActivityResult handles both.
     */
    public void showImage(final int chooseCount) {
        new SeTtimeoutActivity(this) {
            @Override
            public void start() {
                try {
                    if (captureManager == null) {
                        captureManager = new CusImageCaptureManager(TuiActivity.this);
                    }
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    TuiActivity.this.startActivityForResult(intent, 1);
                } catch (IOException e) {
                    // If preparing the capture throws an IOException, a no-camera message is shown
                    // and the camera is not opened.
                    ToastUtils.showToast(TuiActivity.this.getResources().getString(R.string.msg_no_camera));
                    e.printStackTrace();
                }
            }

            @Override
            public void openAlbum() {
                // The album starts with nothing checked; images already in the grid limit the
                // selection only through chooseCount.
                ArrayList<String> selectedPhotos = new ArrayList<>();
                PhotoPickerIntent intent = new PhotoPickerIntent(TuiActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false);
                intent.setMaxTotal(chooseCount);
                intent.setSelectedPaths(selectedPhotos);
                TuiActivity.this.startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

        }.show();
    }


    /**
     * Clears the drag listener's delete and drag flags and isUpward; it runs after a delete in
     * onChildDraw and when clearView ends a drag.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * Set to "index" by the grid's add tile; onActivityResult uploads a pick or capture only while
     * it holds that value.
     */
    private String typess = "";


    /*
     * 添加相册返回
     * */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are cancelled or not OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // 图片选择结果回调
                    if (isPic) {
                        imagePaths.clear();
                        // The field is reassigned to the picker's select_result list, so the clear
                        // above only empties the list being discarded.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0) {
                            if (typess.equals("index")) {
                                if (loading != null) {
                                    loading.dismiss();//关闭对话框
                                    loading = null;
                                }
                                // The dialog stays up until OssUtils reports back through success
                                // or fail.
                                loading = new LoadingDialog(this, "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                Handler handler = new Handler();
                                // The upload starts after about two seconds (1999 ms). The
                                // runnable reads the imagePaths field when it fires, so a newer
                                // result arriving in that window is what gets uploaded.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        upload(imagePaths);
                                    }
                                }, 1999);//延时后执行上传

                            }
                        }
                    }
                    break;
                case 1:
                    // 相机拍照返回
                    if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        if (isPic) {
                            imagePaths.clear();
                            // A capture yields exactly one path, so the size check below always
                            // passes in this branch.
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {
                                if (typess.equals("index")) {
                                    if (loading != null) {
                                        loading.dismiss();//关闭对话框
                                        loading = null;
                                    }
                                    loading = new LoadingDialog(this, "正在处理...", R.mipmap.rp_load_dark_1);
                                    loading.show();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            upload(imagePaths);
                                        }
                                    }, 1999);//延时后执行上传

                                }
                            }
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Remote URLs of the uploaded images in grid order: success appends to it, the grid callbacks
     * remove from it, onMove reorders it, and getform joins it for saving.
     */
    private final List<String> img = new ArrayList<>();

    /**
     * Hands the paths to OssUtils with type 2 and this activity as listener. The cast needs an
     * ArrayList, and the only caller passes imagePaths, which is either the initial ArrayList or
     * the one from getStringArrayListExtra.
     */
    public void upload(List<String> paths) {
        new OssUtils(this, (ArrayList<String>) paths, 2, this);

    }


    /**
     * Appends the returned URLs to img, then rebuilds the whole LocalMedia list from img, setting
     * path and compress path to the URL, so the grid shows every uploaded image. For example, one
     * existing image plus two new URLs gives three items. The refresh is posted through
     * runOnUiThread so it runs on the main thread.
     */
    @Override
    public void success(int type, ArrayList<String> list) {
        if (loading != null) {
            // Only dismissed, not nulled; the next place that shows a dialog dismisses it again
            // before replacing it.
            loading.dismiss();//关闭对话框
        }
        for (int b = 0; b < list.size(); b++) {
            img.add(list.get(b));
        }
        List<LocalMedia> media = new ArrayList<>();
        for (int d = 0; d < img.size(); d++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(d));
            localMedia.setCompressPath(img.get(d));
            media.add(localMedia);
        }
        mAdapter.setList(media);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only closes the loading dialog; img and the grid stay unchanged, so the user can pick again.
     */
    @Override
    public void fail() {
        if (loading != null) {
            loading.dismiss();//关闭对话框
        }

    }

    /**
     * Sets up a four-column image grid with an add tile and a cap of three images, plus an
     * ItemTouchHelper for long-press drag reordering and drag-to-delete.
     */
    public void viewa() {

        mRecyclerView = findViewById(R.id.recycler);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener()
        {
            @Override
            public void onAddPicClick() {
                typess = "index";
                // Remaining slots are three minus the current items, e.g. one image allows picking
                // two; at three items the tap does nothing.
                int selectMax=3;
                if (mAdapter.getData().size() < selectMax) {
                    int count=selectMax-mAdapter.getData().size();
                    showImage(count);
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                //判断在集合里面获取索引
                RenchouLeftActivity.remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });
        mAdapter.setSelectMax(3);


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

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() { // 是否开启拖拽长按功能
                // Drags start on a long press; swiping is off, because getMovementFlags passes
                // zero swipe flags and onSwiped is empty.
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }


            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { // 设置拖拽位移和方向标志
                // Dragged images are dimmed to 0.7 alpha, and clearView restores full opacity.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) { // + item 不需要拖拽
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // All four directions are allowed because items in a grid can move across rows as
                // well as columns.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // 设置位移方向

                return makeMovementFlags(dragFlags, 0);
            }


            // 拖拽过程中回调
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                // Moves the item one step at a time with adjacent swaps in both the adapter data
                // and img. For example, from 0 to 2 it swaps 0,1 then 1,2, so the item lands at 2
                // and the other two shift left. Drops onto the add tile are ignored, and swaps
                // past the end of img are skipped. Exceptions are only printed, and true is
                // returned either way.
                try {
                    int fromPosition = source.getAdapterPosition(); // 原先所在的位置
                    int toPosition = target.getAdapterPosition(); // 被拖拽到的位置
                    int targetType = target.getItemViewType(); // 目标项类型
                    if (targetType != GridImageAdapter.TYPE_CAMERA) {

                        if (fromPosition < toPosition) { // 向后拖拽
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
                        // img is reordered with the adapter's data, so the saved order matches the grid.
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) { // 移动过程中回调
                // The add tile is never drawn as moving.
                if (viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA) { // + item 不需要绘制
                    return;
                }
                // Without a drag listener the default drawing applies, and the scale and
                // delete-area logic is skipped.
                if (mDragListener == null) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
                // Enlarges the item by 10% once per drag.
                if (needScaleBig) {
                    viewHolder.itemView.animate().scaleXBy(0.1F).scaleYBy(0.1F).setDuration(100L);
                    needScaleBig = false;
                    needScaleSmall = false;
                }
                // Threshold in dY for the delete area. For example, a recycler height of 800 and
                // delete text height of 100 give 900; with the text's bottom at 1000 the threshold
                // is 100, so moving down 100px or more enters the area.
                int alertInvisibleY = recyclerView.getHeight() + tvDeleteText.getHeight();
                int absDeleteY = tvDeleteText.getBottom() - alertInvisibleY;
                if (dY >= absDeleteY) { // 移动到删除处 // 被删除
                    mDragListener.deleteState(true);
                    // Deletes only once the finger is lifted while over the area: the item is
                    // hidden, removed from the adapter and img, state is reset, and default
                    // drawing is skipped.
                    if (isUpward) {
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        mAdapter.delete(viewHolder.getAdapterPosition());
                        if (img.size() > 0) {
                            img.remove(viewHolder.getAdapterPosition());
                        }
                        resetState();
                        return;
                    }
                } else { // 移出删除处
                    // An item that was hidden and is now outside the area switches the listener's
                    // drag state off.
                    if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                        mDragListener.dragState(false);
                    }
                    if (needScaleSmall) {
                        viewHolder.itemView.animate().scaleXBy(1F).scaleYBy(1F).setDuration(100L);
                    }
                    mDragListener.deleteState(false);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // ItemTouchHelper passes a null holder when returning to idle; treating that like
                // the add tile means neither the listener nor super is called for it.
                int itemViewType = viewHolder != null ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (itemViewType != GridImageAdapter.TYPE_CAMERA) { // + item 不需要选中
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) { // 拖动时
                        if (mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }


            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx,
                                             float animateDy) {
                // ItemTouchHelper asks for this duration when a released item animates back, so
                // these flags mark the release for onChildDraw.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // For image items it restores alpha, refreshes the whole grid so the views match
                // the swapped data, and resets the drag state.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1F);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


}
