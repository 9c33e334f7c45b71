/*
 * A Fragment that shows a record form, fills part of it from a shared bean, collects up to nine
 * photos, uploads them, and posts the whole form to the server as JSON. onAttach keeps the host
 * activity. onCreateView calls initView, which calls init (and so model) before viewa builds the
 * photo grid. Photos from the camera or album arrive in onActivityResult and go through upload to
 * OssUtils. The uploaded URLs come back in success and are kept in img, which the grid list
 * mirrors and which drag moves and deletes keep in step. The pay type and time fields open an
 * OptionPicker through getparsejson and showe, and check validates the form before savebtn sends
 * it.
 */
package com.base.appapplication.chient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.AppApplication;
import com.base.appapplication.Optionbean;
import com.base.appapplication.R;
import com.base.appapplication.adapes.Object_data;
import com.base.appapplication.adapes.OssUtils;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.gdr.CommonPopupWindow;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.DragListener;
import com.base.appapplication.gdr.GridImageAdapter;
import com.base.appapplication.gdr.OnItemClickListener;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.pickview.City;
import com.base.appapplication.pickview.County;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.utils.ToastUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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

public class RenchouLeftActivity extends Fragment implements OssUtils.OnResultListener {
    /**
     * Inflated once and reused by later onCreateView calls, so text typed into the fields survives
     * the view being recreated.
     */
    View rootView;
    TextView tv_time;
    TextView tv_savebtn;
    private RecyclerView mRecyclerView;
    /**
     * Host activity saved in onAttach. savebtn, upload and success use it instead of
     * getActivity().
     */
    Activity activity;
    private ItemTouchHelper mItemTouchHelper;
    GridImageAdapter mAdapter;
    TextView tvDeleteText;
    private DragListener mDragListener;
    /**
     * needScaleBig and needScaleSmall make sure the drag scale animations in onChildDraw start at
     * most once per phase; getAnimationDuration sets needScaleSmall back to true.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;
    private int language = -1;
    /**
     * Set to true in getAnimationDuration when the dragged item is released, and cleared in
     * resetState. In onChildDraw, the item is deleted only when this is true and it sits in the
     * delete zone.
     */
    private boolean isUpward;
    /**
     * One loading dialog shared by the option load and the photo upload. Each user replaces any
     * dialog still showing before it creates a new one.
     */
    public LoadingDialog loading;
    private int x = 0, y = 0;
    private boolean isPic = true;
    private CusImageCaptureManager captureManager;
    private CommonPopupWindow mChooseImagePopupWindow;
    /**
     * Despite its name, this is the request code for the album picker; the camera uses request
     * code 1.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    /**
     * Local paths waiting to be uploaded. They are read when the delayed upload runs, not when the
     * result arrives.
     */
    private List<String> imagePaths = new ArrayList<>();
    private TimePickerView mTimePickerView;
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();
    /**
     * Uploaded image URLs in grid order. check joins them into the image field, and success
     * rebuilds the grid list from this list.
     */
    private final List<String> img = new ArrayList<>();
    /**
     * Set to "index" whenever the add-photo cell is tapped; onActivityResult starts an upload only
     * while it holds "index".
     */
    String type = "index";
    EditText username, carddata, addressdata, renchou_price, paihao, remark;
    TextView paytype, select_type, renchou_time;
    ImageView time_icon;
    /**
     * Set by model() from Object_data. savebtn reads the uuid of its first record.
     */
    Custom_Bean bean;

    /**
     * Creates the fragment with the given bundle as its arguments.
     */
    public static RenchouLeftActivity newInstance(Bundle bundle) {
        RenchouLeftActivity fragment = new RenchouLeftActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        activity = activity1;
    }

    /**
     * Copies name, address, pay type and remark from the first record of the shared bean, so that
     * bean must hold at least one record. Fields that are still null are skipped, and the time
     * field is set to the current time in "yyyy-MM-dd HH:mm" form.
     */
    public void model() {
        bean = Object_data.getBean();
        if (username != null) {
            username.setText(bean.getData().get(0).getCustomName());
        }
        if (addressdata != null) {
            addressdata.setText(bean.getData().get(0).getAddress());
        }
        if (paytype != null) {
            paytype.setText(bean.getData().get(0).getPaytype());
        }
        if (remark != null) {
            remark.setText(bean.getData().get(0).getRemark());
        }
        if (renchou_time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date2 = new Date(System.currentTimeMillis());
            renchou_time.setText(sdf.format(date2));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * go through newInstance.
     */
    public RenchouLeftActivity() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // On the first call the layout is inflated. On later calls the kept view is detached from
        // its old parent first, because a view can have only one parent and returning it while
        // still attached would fail. initView runs again either way, rebinding the listeners and
        // building a new adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_renchou_left, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    /**
     * init runs first so the form fields exist and are filled. Then the photo grid gets a
     * four-column layout, the save button is wired to check(), and viewa() creates the adapter and
     * the drag helper.
     */
    public void initView() {
        mRecyclerView = rootView.findViewById(R.id.recycler);
        init();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearLayout secdbtn = rootView.findViewById(R.id.encelbtn);
        secdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        viewa();
    }

    /**
     * Looks up the form fields and wires the two picker fields. model() runs last, once every
     * field it fills has been found.
     */
    public void init() {
        paytype = rootView.findViewById(R.id.paytype);
        paytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getparsejson(R.id.paytype, 1);
            }
        });
        username = rootView.findViewById(R.id.username);
        carddata = rootView.findViewById(R.id.carddata);
        addressdata = rootView.findViewById(R.id.addressdata);
        renchou_price = rootView.findViewById(R.id.renchou_price);
        paihao = rootView.findViewById(R.id.paihao);
        renchou_time = rootView.findViewById(R.id.renchou_time);
        // The time field opens a three-level picker (hierarchy 3). The pay type field opens a one-level
        // picker that is loaded from the server.
        renchou_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getparsejson(R.id.renchou_time, 3);
            }
        });
        remark = rootView.findViewById(R.id.remake);
        model();
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast naming
     * it. The time and remark fields also reject the placeholder text "请选择". Each value is trimmed
     * before it is stored under its key.
     */
    public void check() {
        Map<String, String> maps = new HashMap<>();
        if (username != null && !username.getText().toString().trim().equals("")) {
            maps.put("username", username.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入客户姓名");
            return;
        }
        if (carddata != null && !carddata.getText().toString().trim().equals("")) {
            maps.put("carddata", carddata.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入身份证号");
            return;
        }
        if (addressdata != null && !addressdata.getText().toString().trim().equals("")) {
            maps.put("addressdata", addressdata.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入家庭地址");
            return;
        }
        if (paytype != null && !paytype.getText().toString().trim().equals("")) {
            maps.put("paytype", paytype.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输付款方式");
            return;
        }
        if (renchou_price != null && !renchou_price.getText().toString().trim().equals("")) {
            maps.put("renchou_price", renchou_price.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入认筹金额");
            return;
        }
        if (paihao != null && !paihao.getText().toString().trim().equals("")) {
            maps.put("paihao", paihao.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入排号");
            return;
        }
        if (renchou_time != null && !renchou_time.getText().toString().trim().equals("") && !renchou_time.getText().toString().trim().equals("请选择")) {
            maps.put("renchou_time", renchou_time.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请选择认筹时间");
            return;
        }
        if (remark != null && !remark.getText().toString().trim().equals("") && !remark.getText().toString().trim().equals("请选择")) {
            maps.put("remark", remark.getText().toString().trim());
        } else {
            ToastUtils.showRoundRectToast("请输入备注");
            return;
        }
        // At least one uploaded URL is needed. Photos still uploading are not yet in img, so they
        // do not count.
        if (img.size() == 0) {
            ToastUtils.showRoundRectToast("请选择图片");
            return;
        }
        // Joins the URLs with commas and no spaces; for example, URLs a and b give "a,b".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < img.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(img.get(i));
        }
        maps.put("image", sb.toString());
        String json = JSON.toJSONString(maps);
        savebtn(json);
    }

    public void savebtn(String json) {
        // Logs only the key set of the JSON, not the values.
        Log.e("JSON=JSON=", JSON.parseObject(json).keySet() + "=《JSON》");
        String url = "https://m.appserver.example/api/Appapi/saveDatainfo";
        // The first stored login row supplies create_id, agent and common_id, so at least one row
        // must exist.
        List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // The form is sent as post parameters with type fixed at "4". The validated fields travel
        // together as the single json parameter.
        OkHttpUtils.post()
                .url(url)
                .addParams("create_id", users.get(0).getUuid())
                .addParams("type", "4")
                .addParams("uuid", bean.getData().get(0).getUuid() + "")//uuid
                .addParams("agent", users.get(0).getUuid())
                .addParams("common_id", users.get(0).getCommon_id())//common_id
                .addParams("project_uuid", AppApplication.project_uuid)//项目uuid
                .addParams("json", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=response=", response + "=《response》");
                        ServerData item = JSON.parseObject(response, ServerData.class);
                        // On code 200 the shared bean is cleared, and the host activity finishes
                        // with result code 2021 so its caller can tell that a save happened (the
                        // activity kept from onAttach, as the user may have left it meanwhile).
                        if (item.getCode() == 200) {
                            Object_data.clear();
                            ToastUtils.showRoundRectToast("保存成功");
                            Intent result = activity.getIntent();
                            activity.setResult(2021, result);
                            activity.finish();
                        } else {
                            ToastUtils.showRoundRectToast("保存失败");
                        }

                    }
                });
    }

    /**
     * Uploads with type 2 and this fragment as the listener, so the result comes back through
     * success or fail. The cast needs an ArrayList; both imagePaths sources in this class provide
     * one.
     */
    public void upload(List<String> lis) {
        new OssUtils(activity, (ArrayList<String>) lis, 2, this);
    }

    @Override
    public void success(int type, ArrayList<String> data) {
        if (loading != null) {
            loading.dismiss();
        }
        for (int i = 0; i < data.size(); i++) {
            img.add(data.get(i));
        }
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(i));
            localMedia.setCompressPath(img.get(i));
            list.add(localMedia);
        }
        mAdapter.setList(list);
        activity.runOnUiThread(new Runnable() {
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

    /**
     * Builds the photo grid adapter with two callbacks. The add cell computes how many more photos
     * fit under nine, so with three shown the picker allows six. The removal callback drops that
     * photo's URL from img.
     */
    public void viewa() {
        mAdapter = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                int selectCount = 9;
                type = "index";
                // Once nine photos are shown, tapping add does nothing.
                if (mAdapter.getData().size() < selectCount) {
                    int chooseCount = selectCount - mAdapter.getData().size();
                    showImage(chooseCount);
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Reads the URL at the removed position and deletes every equal entry in img, so
                // duplicate URLs all go at once.
                remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });
        // Matches selectCount in the add-photo callback, so the adapter and the picker limit agree
        // at nine.
        mAdapter.setSelectMax(9);
        // Both item click listeners do nothing, so tapping a photo has no effect.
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
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }


            @Override
            public boolean isLongPressDragEnabled() {

                // A long press starts a drag without any explicit startDrag call.
                return true;
            }


            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Dims draggable items to 70% opacity while they are held, and clearView restores
                // them. Flags allow dragging in all four directions and no swipe.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7F);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            // Moves the dragged item by swapping neighbours one step at a time, so the items in
            // between shift by one place instead of trading places with the dragged item. For
            // example, moving from 0 to 3 swaps (0,1), then (1,2), then (2,3). The uploaded URLs
            // in img are swapped alike, so the saved order follows the grid. A target of view
            // type 1 is never swapped with. Returning true tells ItemTouchHelper the move was
            // accepted.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                try {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // This local type is the target's view type and hides the String field of the
                    // same name inside this method.
                    int type = target.getItemViewType();
                    if (type != GridImageAdapter.TYPE_CAMERA) {
                        if (fromPosition < toPosition) {
                            for (int j = fromPosition; j < toPosition; j++) {
                                Collections.swap(mAdapter.getData(), j, j + 1);
                                // img is swapped only when both indices exist in it, so the grid
                                // list can hold more entries than img without an index error.
                                if (j + 1 < img.size()) Collections.swap(img, j, j + 1);

                            }
                        } else {
                            for (int j = fromPosition; j > toPosition; j--) {
                                Collections.swap(mAdapter.getData(), j, j - 1);
                                if (j < img.size()) Collections.swap(img, j, j - 1);
                            }
                        }
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Scales the dragged item up once per drag and checks whether its vertical offset has
            // reached the delete strip. Items of view type 1 are left alone; drags with no listener
            // are drawn without any of this handling.
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA) {
                    return;
                }
                if (mDragListener == null) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
                if (needScaleBig) {
                    viewHolder.itemView.animate().scaleXBy(0.1F).scaleYBy(0.1F).setDuration(100);
                    needScaleBig = false;
                    needScaleSmall = false;
                }
                // Delete threshold: cy = bottom of the delete text minus (grid height + delete
                // text height). For example, with a grid height of 800, a delete text height of
                // 100 and a bottom of 1000, cy is 100, and any vertical drag of 100 or more counts
                // as the delete zone.
                int ry = recyclerView.getHeight() + tvDeleteText.getHeight();
                int cy = tvDeleteText.getBottom() - ry;

                if (dY >= cy) {
                    mDragListener.deleteState(true);
                    // The delete happens only after release (isUpward). The item is hidden,
                    // removed from the adapter, and the same position is removed from img before
                    // the state is reset. No further drawing is done for it.
                    if (isUpward) {
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        mAdapter.delete(viewHolder.getAdapterPosition());
                        if (img.size() > 0) {
                            img.remove(viewHolder.getAdapterPosition());
                        }
                        resetState();
                        return;
                    }
                } else {
                    // A hidden item moved back out of the zone ends the listener's drag state.
                    if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                        mDragListener.dragState(false);
                    }
                    if (needScaleSmall) {
                        viewHolder.itemView.animate().scaleXBy(1F).scaleYBy(1F).setDuration(100);
                    }
                    mDragListener.deleteState(false);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, which ItemTouchHelper passes when a drag ends, is treated like
                // the camera cell and returns before super is called.
                int type = GridImageAdapter.TYPE_CAMERA;
                if (viewHolder != null) {
                    type = viewHolder.getItemViewType();
                }
                if (type == GridImageAdapter.TYPE_CAMERA) {
                    return;
                }
                // Only the start of a drag is reported to the listener; the idle state is reported
                // later through resetState.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    if (mDragListener != null) {
                        mDragListener.dragState(true);
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {

                // ItemTouchHelper asks for this duration when the held item is let go. These flags
                // mark the release, so the next onChildDraw in the delete zone deletes the item.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }


            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Restores opacity, refreshes the whole grid so positions match the reordered
                // data, and clears the drag and delete states.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1.0F);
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
     * The pay type takes the asynchronous path through openview and returns early. The time field
     * is built locally as one year entry with twelve months. Its longitude holds the year number,
     * which the day count reads later. check stays empty, so the time picker gets no preset
     * values.
     */
    public void getparsejson(int id, int hierarchy) {
        String check = "";
        final List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();

        switch (id) {
            case R.id.paytype:
                govArea.clear();
                // The string is the top_uuid of the option group sent to the server. The same view
                // id serves to match the current text and as the target for writing the choice.
                openview("dd0ca74f3a76f7312b5f5f7968e0cc0c", hierarchy, id, id);
                break;
            case R.id.renchou_time://认筹时间
                govArea.clear();
                // The loop runs exactly once, producing a single year entry.
                for (int i = 2021; i < 2022; i++) {
                    QueryAreaBackBean.GovAreaBean item = new QueryAreaBackBean.GovAreaBean();
                    item.setId(String.valueOf(i));
                    item.setName(String.valueOf(i) + "年");
                    item.setLongitude(String.valueOf(i));
                    item.setLatitude("0");
                    item.setLetter("0");
                    List<QueryAreaBackBean.GovAreaBean.dataBean> list = new ArrayList<>();
                    // Builds twelve month entries named with the month number and "月". The day
                    // count uses m + 1 rather than this longitude.
                    for (int t = 1; t < 13; t++) {
                        QueryAreaBackBean.GovAreaBean.dataBean data = new QueryAreaBackBean.GovAreaBean.dataBean();
                        data.setName(t + "月");
                        data.setLongitude(String.valueOf(t));
                        list.add(data);
                    }
                    item.setData(list);
                    govArea.add(item);
                }
                break;
        }
        if (id == R.id.paytype) {
            return;
        }
        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
        queryAreaBackBean.setGovArea(govArea);
        List<Province> listschool = new ArrayList<>();
        for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
            Province item = new Province();
            // The id must be numeric text, since it is parsed with Integer.valueOf; a year string
            // meets this.
            item.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
            item.setName(queryAreaBackBean.getGovArea().get(i).getName());
            item.citys = new ArrayList<>();
            // hierarchy decides how many levels the picker has. Hierarchy 2 adds a second column of
            // entries, and hierarchy 3 also adds a day column for each month.
            if (hierarchy == 2) {
                for (int to = 0; to < queryAreaBackBean.getGovArea().get(i).getData().size(); to++) {
                    City c = new City();
                    c.setId(to);
                    c.setName(queryAreaBackBean.getGovArea().get(i).getData().get(to).getName());
                    c.counties = new ArrayList<>();
                    item.citys.add(c);
                }
            }
            if (hierarchy == 3) {
                for (int m = 0; m < queryAreaBackBean.getGovArea().get(i).getData().size(); m++) {
                    City c = new City();
                    c.setId(m);
                    c.setName(queryAreaBackBean.getGovArea().get(i).getData().get(m).getName());
                    c.counties = new ArrayList<>();
                    // The year comes from longitude and the month is m + 1 (1 is January), so for
                    // m = 1 the month gets 28 or 29 day entries, depending on the year.
                    int lastDay = getMonthLastDay(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getLongitude()), m + 1);
                    for (int n = 1; n <= lastDay; n++) {
                        County s = new County();
                        s.name = n + "日";
                        c.counties.add(s);
                    }
                    item.citys.add(c);
                }
            }
            listschool.add(item);
        }
        showe(listschool, hierarchy, id, check);
    }


    /**
     * Turns the server options into one-level Province entries, with the option's topUuid stored
     * as the index. It then looks for the option whose name equals the field's current trimmed
     * text and presets that option's id, so reopening the picker shows the earlier choice. With no
     * match, the preset stays empty.
     */
    public void openview(String id, int hierarchy, int ids, int typeid) {
        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();
        govArea.clear();
        readprojectlist(id, new Whatdata() {
            @Override
            public void success(Optionbean data) {
                for (int i = 0; i < data.getData().size(); i++) {
                    QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                    s.setId(String.valueOf(data.getData().get(i).getId()));
                    s.setName(data.getData().get(i).getName());
                    s.setLongitude(String.valueOf(data.getData().get(i).getTopUuid()));
                    s.setLatitude("0");
                    s.setLetter("0");
                    govArea.add(s);
                }
                QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
                queryAreaBackBean.setGovArea(govArea);
                List<Province> listschool = new ArrayList<>();
                for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                    Province item = new Province();
                    item.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                    item.setName(queryAreaBackBean.getGovArea().get(i).getName());
                    item.setIndex(queryAreaBackBean.getGovArea().get(i).getLongitude());
                    item.citys = new ArrayList<>();
                    listschool.add(item);
                }
                String checkbox = "";
                for (int j = 0; j < govArea.size(); j++) {
                    // The field is looked up in the host activity, not in rootView; the first name
                    // that matches wins.
                    TextView textView = getActivity().findViewById(ids);
                    if (textView.getText().toString().trim().equals(govArea.get(j).getName())) {
                        checkbox = String.valueOf(govArea.get(j).getId());
                        break;
                    }
                }
                showe(listschool, hierarchy, typeid, checkbox);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Shows a fresh loading dialog, then posts project_uuid, top_uuid and the first login row's
     * common_id. On reply the dialog is closed and exactly one of eves.success or eves.error is
     * called.
     */
    public void readprojectlist(String top_uuid, Whatdata eves) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();

        String url = "https://m.appserver.example/api/Option/read_common_opion";
        OkHttpUtils.post()
                .url(url)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("top_uuid", top_uuid)
                .addParams("common_id", users.get(0).getCommon_id())//common_id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("获取楼栋信息失败-1");
                        eves.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response", response + "=《response》");
                        loading.dismiss();
                        // The reply is parsed twice: first as ServerData to check that the code is
                        // 200 and data is present, then as Optionbean for the options themselves.
                        ServerData data = JSON.parseObject(response, ServerData.class); /*将上面json数据转换为bean类*/
                        if (data.getCode() == 200 && data.getData() != null) {
                            Optionbean item = JSON.parseObject(response, Optionbean.class); /*将上面json数据转换为bean类*/
                            eves.success(item);
                        } else {
                            // A reply that is not 200, or that has no data, shows a toast and
                            // reports an error; openview leaves the field unchanged in that case.
                            ToastUtils.showRoundRectToast("楼栋信息未设置");
                            eves.error();
                        }
                    }
                });

    }

    /**
     * Result callback for readprojectlist. success gets the parsed options; error gets no details.
     */
    interface Whatdata {
        void success(Optionbean data);

        void error();
    }


    /**
     * Returns the last day of a month by moving to the 1st and rolling the day back by one.
     * Rolling changes only the day field and wraps inside the same month, so it lands on that
     * month's last day. The month argument is 1-based (1 is January) and is turned into
     * Calendar.MONTH, where 0 is January. For example, month 2 selects February.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Builds a picker with one column per hierarchy level. It has black center lines inset by
     * 20dp, text sizes of 15 and 20, and a dialog anchored at the bottom that closes on an outside
     * touch. ids names the field in rootView that gets the confirmed text.
     */
    public void showe(List<Province> data_base, int hierarchy, int ids, String check) {
        int margin = Util.dip2px(getActivity(), 20);
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(getActivity())
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(1f)
                .setDrawable(0);
        OptionPicker mPicker_base = new OptionPicker.Builder(getActivity(), hierarchy, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                // Only shows a toast; the field is written in onConfirm below.
                Toast.makeText(getActivity(), "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        }).dialog(new PickerDialog()).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                int column = (Integer) pickerView.getTag();
                pickerView.setTextSize(15, 20);//设置中间文字和其他的大小
            }
        }).setCenterDecoration(centerDecoration).create();
        //可以调整两个 picker 之间的间距
        int padding_base = Util.dip2px(getActivity(), 60);
        // The horizontal padding is a raw 60 pixels, while the vertical padding is 60dp converted
        // to pixels.
        mPicker_base.setPadding(60, padding_base, 60, padding_base);
        PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        Dialog dialog_base = pickerDialog_base.getDialog();
        //设置中间标题
        pickerDialog_base.getTitleView().setText("请选择城市");
        //设置dialog外部是否可点击
        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public void onCancel() {
            }

            // Closes the dialog and writes the chosen names of every column (e.g. "2021年3月5日")
            // into the field, switching it to black text. Returning false means the picker's own
            // select listener is not used for this confirmation.
            @Override
            public boolean onConfirm() {
                pickerDialog_base.onCancel();
                StringBuilder name = new StringBuilder();
                for (OptionDataSet item : mPicker_base.getSelectedOptions()) if (item != null) name.append(item.getCharSequence());
                // The target is looked up in rootView, so ids must be a view inside this
                // fragment's layout.
                TextView textView = rootView.findViewById(ids);
                textView.setText(name);
                textView.setHintTextColor(Color.parseColor("#cccccc"));
                textView.setTextColor(Color.parseColor("#000000"));
                return false;
            }
        });
        // The options are set before the preset values are applied and the picker is shown.
        mPicker_base.setData(data_base);
        mPicker_base.setSelectedWithValues(check);
        mPicker_base.show();
    }

    /**
     * Clears the listener's delete and drag states and the release flag, so the next drag starts
     * fresh. needScaleBig is not reset here.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    //根据条件批量删除
    public static void remove_string(List<String> data, String str) {
        Iterator<String> item = data.iterator();
        while (item.hasNext()) {
            String model = item.next();
            if (model.equals(str)) {
                item.remove();
            }
        }
    }

    /**
     * Shows a chooser with two actions. start() opens the camera with request code 1, and openAlbum()
     * opens the multi-photo picker limited to chooseCount. Both ask for storage read permission
     * first.
     */
    public void showImage(int chooseCount) {
        new SeTtimeoutActivity(getActivity()) {
            @Override
            public void start() {
                EsayPermissions.with(getActivity())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");

                                    try {
                                        // Created once and kept, because onActivityResult reads
                                        // the same manager's current photo path.
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(getActivity());
                                        }
                                        Intent takePictureIntent = captureManager.dispatchTakePictureIntent();
                                        // Request code 1 matches the camera case in
                                        // onActivityResult.
                                        startActivityForResult(takePictureIntent, 1);
                                    } catch (IOException e) {
                                        // If no capture intent can be made, the user sees a
                                        // no-camera message and nothing is launched.
                                        ToastUtils.showToast(getString(R.string.msg_no_camera));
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
                EsayPermissions.with(getActivity())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    // An empty preselection, so the picker opens with nothing
                                    // ticked; photos already in the grid only reduce chooseCount.
                                    ArrayList<String> list = new ArrayList<>();
                                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false); // 是否显示拍照
                                    intent.setMaxTotal(chooseCount); // 最多选择照片数量
                                    intent.setSelectedPaths(list); // 已选中的照片地址， 用于回显选中状态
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
                                    ToastUtils.showRoundRectToast("请手动开启读取相册权限");
                                } else {
                                    Log.e("获取权限失败", "200");
                                    ToastUtils.showRoundRectToast("请手动开启读取相册权限");
                                }
                            }
                        });
            }
        }.show();
    }

    /**
     * Dismisses the chooser popup when one exists and does nothing otherwise.
     */
    private void hidePopupWindow() {
        if (mChooseImagePopupWindow != null) {
            mChooseImagePopupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The photo path comes from the manager that launched the camera; the photo is
                    // added to the gallery before it is queued for upload.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        if (isPic) {
                            imagePaths.clear();
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {
                                String type_s = imagePaths.get(0);
                                if (type.equals("index")) {
                                    if (loading != null) {
                                        loading.dismiss();
                                        loading = null;
                                    }
                                    loading = new LoadingDialog(getActivity(), "正在处理...", R.mipmap.rp_load_dark_1);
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
                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
                        // The album picker returns its chosen paths under "select_result"; that
                        // list becomes imagePaths as a whole.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0 && type.equals("index")) {
                            if (loading != null) {
                                loading.dismiss();
                                loading = null;
                            }
                            loading = new LoadingDialog(getActivity(), "正在处理...", R.mipmap.rp_load_dark_1);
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
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes the whole grid on any message, whatever its content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };
}
