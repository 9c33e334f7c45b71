/*
 * Shows one customer's record, fetched by the "uuid" extra, and lets the user attach up to nine
 * images and enter a payment item, amount and time before posting it all as a JSON payment log.
 * Control flows from onCreate to initData, and only a successful response reaches initView, which
 * fills the fields and calls viewa to build the image grid. Adding an image goes through
 * showImage, then onActivityResult, then a delayed upload via OssUtils, and ends in success, which
 * appends the returned URLs to img and rebuilds the adapter list. img is kept in step with the
 * adapter's data through drag reordering and drag-to-delete, and check joins it into the "images"
 * value that savebtn posts.
 */
package com.base.appapplication.addinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.base.appapplication.gdr.CommonPopupWindow;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.DragListener;
import com.base.appapplication.gdr.GridImageAdapter;
import com.base.appapplication.gdr.OnItemClickListener;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.SeTtimeoutActivity;
import com.selrivik.uvdialog.ServerData;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OssUtils.OnResultListener so that upload can pass this activity as the receiver of
 * the success and fail callbacks.
 */
public class AddInfoActivity extends SlidingActivity implements OssUtils.OnResultListener {
    /**
     * Read-only customer fields are filled by initView; price, price_type and fukuan_time hold
     * user input that check reads. All of them are null until the customer load succeeds.
     */
    TextView username, card, fhnum, yixiang_price, paytype, yifu, shengyu_price, fukuan_time,price,tv_time,select_type,price_type;
    LinearLayout encelbtn;

    /**
     * Set only by a successful initData response; check refuses to submit while it is null, and
     * initView reads only element 0 of its data list.
     */
    Custom_Bean bean;
    /**
     * Shared by the customer load and the image upload flow; each new dialog replaces and
     * dismisses the previous one first.
     */
    public LoadingDialog loading;
    private CommonPopupWindow mChooseImagePopupWindow;
    private ItemTouchHelper mItemTouchHelper;
    private DragListener mDragListener;
    private RecyclerView mRecyclerView;
    /**
     * needScaleBig lets onChildDraw enlarge a dragged cell just once; needScaleSmall is cleared at
     * that point and set again in getAnimationDuration.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;
    private int language = -1;
    private int x = 0;
    private int y = 0;
    TextView tvDeleteText;
    //是否向上滑动
    private boolean isUpward;
    GridImageAdapter mAdapter;
    /**
     * Created lazily on the first camera request and kept, so that onActivityResult can read the
     * path of the photo it just captured.
     */
    private CusImageCaptureManager captureManager;
    ImageView time_icon;
    private boolean  isPic = true;
    /**
     * Despite its name, this request code is used for the album picker in openAlbum; the camera
     * uses request code 1.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    private TimePickerView mTimePickerView;
    /**
     * Local file paths waiting to be uploaded. Each activity result replaces its contents rather
     * than adding to them.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();
    /**
     * Remote URLs of the uploaded images, in the same order as the grid's data. success appends to
     * it, onMove swaps it, and the delete callbacks remove from it.
     */
    private final List<String> img = new ArrayList<>();

    /**
     * Holds the raw fhnum JSON string sent back to the server, or "error" when initView could not
     * parse it.
     */
    String fhnumJson;
    /**
     * Image results are uploaded only while this is "index"; onAddPicClick sets it before opening
     * the picker.
     */
    String type="index";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_info);
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setPadding(0, 0, 0, 0);
        // 沉浸式状态栏，导航栏为白色
        Window window = getWindow();
        // Clears the translucent bars and lays the content out behind the status and navigation
        // bars, then draws a white navigation bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        // The uuid extra identifies the customer whose detail is loaded; the form stays empty
        // until that request succeeds.
        String uuid = getIntent().getStringExtra("uuid");
        initData(uuid);
        encelbtn  =  findViewById(R.id.encelbtn);
        // Submission goes through check, which validates the inputs before anything is sent.
        encelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check();
            }
        });

        // Asks for storage write access up front. The result only logs and shows a toast; nothing
        // here blocks the screen when access is refused.
        EsayPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Log.e("获取权限成功", "200");
                        }else {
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
     * Runs only after bean is set. It reads element 0 of the customer data, so a response with an
     * empty data list would fail here.
     */
    public void initView() {
        username = findViewById(R.id.username);
        username.setText(bean.getData().get(0).getCustomName());
        card = findViewById(R.id.card);
        card.setText(bean.getData().get(0).getCardNo());
        fhnum = findViewById(R.id.fhnum);
        try {
            // fhnum is a JSON object. b and c are shown plus one, so a="3", b="0", c="4", d="2",
            // area="89" renders as "3号楼1单元5楼2号房 89㎡".
            Valbean valbean = JSON.parseObject(bean.getData().get(0).getFhnum(), Valbean.class);
            fhnumJson = bean.getData().get(0).getFhnum();
            fhnum.setText(Integer.valueOf(valbean.getA())+"号楼"+String.valueOf(Integer.valueOf(valbean.getB())+1)+"单元"+(Integer.valueOf(valbean.getC())+1)+"楼"+valbean.getD()+"号房 "+valbean.getArea()+"㎡");
        } catch (Exception e) {
            // Any parse or number-format failure keeps the screen usable; the literal "error" is
            // then what check sends as fhnum.
            fhnumJson = "error";
            fhnum.setText("数据格式错误");
        }

        yixiang_price = findViewById(R.id.yixiang_price);
        // The "元" suffix stays in the text, and check sends these values as displayed, suffix
        // included.
        yixiang_price.setText(bean.getData().get(0).getDingxiang_price() + "元");
        yifu = findViewById(R.id.yifu);
        paytype = findViewById(R.id.paytype);
        paytype.setText(bean.getData().get(0).getPaytype());
        yifu.setText(bean.getData().get(0).getDingjing_price() + "元");

        shengyu_price = findViewById(R.id.shengyu_price);
        // The remaining amount is the intended price minus the deposit already paid, both parsed
        // as float. For example, 500000 minus 120000 gives 380000.
        float remaining = Float.valueOf(bean.getData().get(0).getDingxiang_price())-Float.valueOf(bean.getData().get(0).getDingjing_price());
        // The "#" pattern drops decimals by rounding, so a remainder of 999.6 is shown as "1000元".
        DecimalFormat df = new DecimalFormat("#");
        shengyu_price.setText(df.format(remaining) + "元");

        price = findViewById(R.id.price);

        fukuan_time = findViewById(R.id.fukuan_time);

        // Defaults the payment time to the current minute in the same "yyyy-MM-dd HH:mm" style the
        // picker writes back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        fukuan_time.setText(simpleDateFormat.format(date));

        fukuan_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built on first tap and reused after that. The type flags hide year
                // and seconds and show month, day, hour and minute.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerBuilder(AddInfoActivity.this, (date, v) -> {
                        if (fukuan_time != null) {
                            fukuan_time.setText(DateUtils.getDateTime(date));
                        }
                    })
                            .setType(new boolean[]{false, true, true, true, true, false})
                            .build();
                }
                mTimePickerView.show();
            }
        });
        price = findViewById(R.id.price);
        price_type = findViewById(R.id.price_type);
        // The image grid is set up only here, after the customer load, so image selection exists
        // only once the form has data.
        viewa();
    }



    /**
     * Validates in a fixed order (payment item, then amount, then at least one uploaded image) and
     * stops at the first missing one with a toast.
     */
    public void check(){
        if (bean == null) {
            ToastUtils.showRoundRectToast("获取客户信息失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username.getText().toString().trim());
        map.put("card", card.getText().toString().trim());
        // Sends the raw JSON string rather than the readable text shown in the fhnum view.
        map.put("fhnum", fhnumJson);
        map.put("yixiang_price", yixiang_price.getText().toString().trim());
        map.put("yifu", yifu.getText().toString().trim());
        map.put("shengyu_price", shengyu_price.getText().toString().trim());
        map.put("fukuan_time", fukuan_time.getText().toString().trim());
        map.put("paytype", paytype.getText().toString().trim());
        if (price_type == null || price_type.getText().toString().trim().equals("")){
            ToastUtils.showRoundRectToast("请输入付款项目");
            return;
        }else {
            map.put("price_type", price_type.getText().toString().trim());
        }

        if (price == null || price.getText().toString().trim().equals("")){
            ToastUtils.showRoundRectToast("请输入付款金额");
            return;
        }else {
            map.put("price", price.getText().toString().trim());
        }
        // Only uploaded URLs count: a picked image whose upload has not finished, or has failed,
        // is not in img yet.
        if (img.size() == 0){
            ToastUtils.showRoundRectToast("请选择图片");
            return;
        }else {
            // Joins the URLs with commas and no trailing separator, so ["u1","u2"] becomes
            // "u1,u2".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < img.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(img.get(i));
            }
            map.put("images", sb.toString());
        }


        String json = JSON.toJSONString(map);
        savebtn(json);

    }
    /**
     * Takes the first locally stored user as both creator and agent, and the customer uuid from
     * bean. The form map is sent as a single "json" parameter.
     */
    public void savebtn(String json) {
        Log.e("JSON=JSON=", JSON.parseObject(json).keySet() + "=《JSON》");
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url = "https://api.app.example/api/Appapi/fa_cust_price_log";
        OkHttpUtils.post().url(url)
                .addParams("create_id", user.get(0).getUuid())
                .addParams("custom_id", String.valueOf(bean.getData().get(0).getUuid()))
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
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        // On code 200 it returns result code 2021 to the caller through the
                        // launching intent and closes the screen. Any other code leaves the form
                        // as it is so the user can retry.
                        if (data.getCode() == 200) {
                            Object_data.clear();
                            ToastUtils.showRoundRectToast("保存成功");
                            Intent intent = getIntent();
                            setResult(2021, intent);
                            finish();
                        }else {
                            ToastUtils.showRoundRectToast("保存失败");

                        }


                    }
                });
    }


    /**
     * Replaces any open loading dialog and shows a new one, then posts the customer uuid. Both
     * callbacks dismiss the dialog.
     */
    public void initData(String uuid) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(AddInfoActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        String url = "https://api.app.example/api/Appapi/getcustom_detail_custom";
        OkHttpUtils.post().url(url).addParams("uuid", uuid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                ToastUtils.showRoundRectToast("获取客户信息失败-1");
            }
            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                ServerData data = JSON.parseObject(response, ServerData.class);
                // Accepts the response only when the code is 200 and data is present and
                // non-empty. It then parses the whole response a second time as Custom_Bean.
                if (data.getCode() == 200 && data.getData() != null && !data.getData().equals("")) {
                    bean = JSON.parseObject(response, Custom_Bean.class);
                    if (bean != null) {
                        initView();
                    } else {
                        ToastUtils.showRoundRectToast("客户数据读取失败");
                    }
                } else {
                    ToastUtils.showRoundRectToast("获取客户信息失败");
                }

            }
        });
    }


    /**
     * Builds a four-column grid capped at nine images. The adapter's data list is the same list
     * that onMove swaps and that delete shrinks.
     */
    public void viewa() {
        mRecyclerView = findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                int selectMax;
                type = "index";
                selectMax = 9;
                // The picker may return at most the remaining slots, for example 9 minus 3
                // existing images allows 6 more. Once nine are present the add tap does nothing.
                if (mAdapter.getData().size() < 9) {
                    int count = selectMax - mAdapter.getData().size();
                    showImage(count);
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Removes the URL at the tapped position from img by passing its value to
                // remove_string, which keeps img aligned with the adapter after a delete.
                RenchouLeftActivity.remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });
        mAdapter.setSelectMax(9);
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
        // Long-press drag reorders cells in any direction; swiping is off. Dropping a cell low
        // enough past the delete label removes it.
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

                // 类型 1 为添加图片的格子
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }

                //首先回调的方法 返回int表示是否监听该方向
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {//滑动改变item的顺序
                try {
                    // 得到当拖拽的viewHolder的Position
                    int fromPosition = viewHolder.getAdapterPosition();
                    // 拿到当前拖拽到的item的Position
                    int toPosition = target.getAdapterPosition();
                    int itemViewType = target.getItemViewType();
                    // Moves onto the add cell are ignored, but the method still returns true.
                    if (itemViewType != GridImageAdapter.TYPE_CAMERA) {
                        // Moves by adjacent swaps so that every cell in between shifts one place.
                        // For example, dragging from 0 to 2 swaps (0,1) then (1,2), so the dragged
                        // image ends at index 2. The same swaps are applied to img while the
                        // indices are in range.
                        if (fromPosition < toPosition) {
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
                        // Reports the single move to the adapter so that it animates instead of
                        // rebinding the whole grid.
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {//长按选中Item的时候开始调用 //监听拖动
                // The enlarge, delete-zone and restore logic runs only when a drag listener is
                // set; otherwise image cells are drawn with the default behavior.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA && mDragListener != null) {
                    if (needScaleBig) {
                        viewHolder.itemView.animate()
                                .scaleXBy(0.1f)
                                .scaleYBy(0.1f)
                                .setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }

                    // The delete threshold is the label's bottom minus the list height plus the
                    // label height. A vertical offset at or past it counts as being over the
                    // delete area.
                    int recyclerViewHeight = recyclerView.getHeight() + tvDeleteText.getHeight();
                    int deleteTextHeight = (tvDeleteText.getBottom() - recyclerViewHeight);
                    if (dY >= deleteTextHeight) {
                        mDragListener.deleteState(true);
                        // isUpward becomes true only in getAnimationDuration, which
                        // ItemTouchHelper calls when a drag is released. A cell is therefore
                        // deleted only when it is let go inside the zone, not while passing over
                        // it.
                        if (isUpward) {
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            // Removes the cell from the adapter and the URL at the same position
                            // from img, then clears the state so that the next drag starts fresh.
                            mAdapter.delete(viewHolder.getAdapterPosition());
                            if (img.size() > 0) {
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
                            viewHolder.itemView
                                    .animate()
                                    .scaleXBy(1f)
                                    .scaleYBy(1f)
                                    .setDuration(100);
                        }
                        mDragListener.deleteState(false);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                } else if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {//重写拖拽不可用
                // When a drag ends, ItemTouchHelper passes a null holder. Mapping it to the
                // add-cell type makes that case skip the default handling.
                int itemViewType = (viewHolder != null) ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (itemViewType != GridImageAdapter.TYPE_CAMERA) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Runs when the released cell starts animating back; it sets the flags that
                // onChildDraw reads on its next frame.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // After a drop, restores full opacity, refreshes the whole grid and clears the
                // drag and delete state.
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

    /**
     * Turns both listener indicators off and clears isUpward; without it a later drag could be
     * deleted as soon as it crossed the zone.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }
    /**
     * Shows a chooser whose camera branch asks for camera access and whose album branch asks for
     * storage read access. Each branch launches its picker for a result that onActivityResult
     * handles.
     */
    public void showImage(int chooseCount) {
        new SeTtimeoutActivity(this) {
            @Override
            public void start() {
                EsayPermissions.with(AddInfoActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(AddInfoActivity.this);
                                        }
                                        // The capture manager prepares the output file for the
                                        // photo. An IOException here means no picture can be
                                        // taken, and only a toast is shown.
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        startActivityForResult(intent, 1);

                                    } catch (IOException e) {
                                        ToastUtils.showToast(getResources().getString(R.string.msg_no_camera));
                                        e.printStackTrace();
                                    }

                                }else {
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
                EsayPermissions.with(AddInfoActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    ArrayList<String> selectedPhotos = new ArrayList<>();
                                    PhotoPickerIntent intent = new PhotoPickerIntent(AddInfoActivity.this);
                                    // Multi-select with no camera tile, limited to chooseCount,
                                    // and with no paths preselected.
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false); // 是否显示拍照
                                    intent.setMaxTotal(chooseCount); // 最多选择照片数量
                                    intent.setSelectedPaths(selectedPhotos); // 已选中照片地址， 用于回显选中状态
                                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                                }else {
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
     * Hands the local paths to OssUtils with type 2, and this activity receives the outcome
     * through success or fail.
     */
    public void upload(List<String> paths) {
        new OssUtils(AddInfoActivity.this, (ArrayList) paths, 2,this);
    }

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
        // The refresh is posted through runOnUiThread so that it runs on the main thread whichever
        // thread calls success.
        AddInfoActivity.this.runOnUiThread(new Runnable() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and failed captures are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                    // Adds the captured photo to the gallery, then uploads that single file path.
                    captureManager.galleryAddPic();
                    if (isPic) {
                        imagePaths.clear();
                        imagePaths.add(captureManager.getCurrentPhotoPath());
                        if (imagePaths.size() > 0) {
                            if (type.equals("index")) {
                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                loading = new LoadingDialog(AddInfoActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                Handler handler = new Handler();
                                // The upload starts after a delay of about two seconds, while the
                                // "正在处理..." dialog is showing.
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
            }  else if (requestCode == REQUEST_CAMERA_CODE) {
                if (isPic) {
                    imagePaths.clear();
                    // Uses the album's "select_result" list of local paths as the new upload
                    // batch, replacing the previous one.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    if (imagePaths.size() > 0) {
                        if (type.equals("index")) {
                            if (loading != null) {
                                loading.dismiss();
                                loading = null;
                            }
                            loading = new LoadingDialog(AddInfoActivity.this, "正在处理...", R.mipmap.rp_load_dark_1);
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
        }
    }
}
