/*
 * A fragment form that collects a customer's name, ID number, home address, a chosen room, a total
 * price, a deposit, a payment method, a payment plan, a note and up to six photos, then posts them
 * to the server as one JSON string. initView finds the views, wires the picker clicks, prefills
 * fields from the Object_data bean through model, and builds the photo grid through viewa. Photos
 * taken with the camera or picked from the album arrive in onActivityResult and go to upload, and
 * OssUtils answers through success or fail; success appends the returned URLs to img and redraws
 * the grid. The room comes from a two-step pick: showe lists buildings, then MapModeActivity
 * returns the chosen room with result code 1066, and it is stored in agentstring. savebtn sends
 * nothing unless getform has filled map; on a 200 reply it clears Object_data and finishes the
 * host activity.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.base.appapplication.addinfo.Beanbase;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.DragListener;
import com.base.appapplication.gdr.GridImageAdapter;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.MapModeActivity;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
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

public class RenchouRightActivity extends Fragment implements OssUtils.OnResultListener {

    private static final int SEARCH_BUILDING_NAME_CODE = 100;

    public RenchouRightActivity() {
        // Required empty public constructor
    }

    /**
     * Customer record whose first entry supplies the prefilled fields and the uuid sent on save.
     * model replaces it with Object_data.getBean() when the view is built, so a value passed to
     * setBean is overwritten at that point.
     */
    Custom_Bean bean;

    public void setBean(Custom_Bean bean) {
        this.bean = bean;
    }

    public static RenchouRightActivity newInstance(Bundle bundle) {
        RenchouRightActivity fragment = new RenchouRightActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    EditText username;
    TextView fhnum;
    EditText dingxiang_price;
    EditText dingjing_price;
    EditText paydim;
    EditText remake_base;
    EditText card;
    LinearLayout savebtn;
    TextView dingjing_time;
    EditText address;
    TextView paytype;
    View rootView;
    TextView gotoagent;
    private ScrollView scrollviews;
    Activity activity;
    RoundedImageView adapter_scale_cus_first_icon;
    BaseQuickAdapter Adaptes;
    RecyclerView recylebase;
    private String headimg;

    /**
     * Copies the first customer entry's name, address and payment type into the form. The null
     * checks let it run before initView has looked up the views, but bean must hold at least one
     * entry, or get(0) throws.
     */
    public void model() {
        bean = Object_data.getBean();
        if (username != null) username.setText(bean.getData().get(0).getCustomName());
        if (address != null) address.setText(bean.getData().get(0).getAddress());
        if (paytype != null) paytype.setText(bean.getData().get(0).getPaytype());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the upload callback can post to the UI thread, OssUtils gets a context, and a
        // successful save can finish the host.
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_renchou_right, container, false);
        } else {
            // The cached view is reused across view recreations; it is first detached from its old
            // parent, because a view may have only one parent and adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, including reuse of the cached view, so listeners, the photo
        // adapter, the touch helper and the permission request are all set up again each time.
        initView();
        return rootView;
    }

    public void initView() {
        // onActivityResult uploads a captured or picked photo only while type equals "index", so
        // photos are accepted only after this line has run.
        type = "index";
        username = rootView.findViewById(R.id.username);

        fhnum = rootView.findViewById(R.id.fhnum);
        fhnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hierarchy 1 gives a single-column picker of buildings; the room itself is chosen
                // afterwards in MapModeActivity.
                getparsejson(R.id.fhnum, 1);
            }
        });
        dingxiang_price = rootView.findViewById(R.id.dingxiang_price);
        dingjing_price = rootView.findViewById(R.id.dingjing_price);
        paydim = rootView.findViewById(R.id.paydim);
        remake_base = rootView.findViewById(R.id.remake_base);
        card = rootView.findViewById(R.id.card);
        savebtn = rootView.findViewById(R.id.savebtn);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savebtn();
            }
        });

        dingjing_time = rootView.findViewById(R.id.dingjing_time);
        // Prefills the deposit time with the current moment in yyyy-MM-dd HH:mm form. getform
        // sends this text unchecked, so this prefill is what makes sure dingjing_time has a value.
        SimpleDateFormat formattter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = formattter.format(curDate);
        dingjing_time.setText(date);
        dingjing_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getparsejson(R.id.dingjing_time, 3);
            }
        });
        address = rootView.findViewById(R.id.address);

        paytype = rootView.findViewById(R.id.paytype);
        paytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a single-column list of payment methods loaded from the server; the
                // confirmed name is written back into this TextView.
                getparsejson(R.id.paytype, 1);
            }
        });

        // Asked for as soon as the form is shown. A partial grant or a denial only logs and shows
        // a toast saying photo upload will not work; the rest of the form stays usable.
        EsayPermissions.with(getActivity())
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

        // model must follow the findViewById calls above so its null checks pass, and viewa must
        // run before any photo result arrives, because success and the delete handlers use
        // mAdapter.
        model();
        viewa();
    }

    /**
     * Reused across save attempts. getform only puts keys, but a fully valid form overwrites all
     * eleven, so a successful save never sends stale values.
     */
    Map<String, String> map = new HashMap<>();
    StringBuilder desccontent = new StringBuilder();

    /**
     * Checks fields in screen order and stops at the first failure, showing a toast that names the
     * field and returning false. Each field that passes is trimmed and stored in map under its
     * view's name. The literal text "null" counts as empty, the same as a blank field.
     */
    public boolean getform() {
        if (username.getText().toString().trim().equals("") || username.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("username", username.getText().toString().trim());
        }
        if (card.getText().toString().trim().equals("") || card.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("card", card.getText().toString().trim());
        }
        if (address.getText().toString().trim().equals("") || address.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入家庭地址", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("address", address.getText().toString().trim());
        }

        // The room is read from agentstring, which only a 1066 result from the building picker
        // fills; whatever fhnum displays is not checked here.
        if (agentstring == null || agentstring.equals("")) {
            Toast.makeText(getActivity(), "请选择房号", Toast.LENGTH_SHORT).show();
            return false;
        }
        map.put("fhnum", agentstring);
        if (dingxiang_price.getText().toString().trim().equals("") || dingxiang_price.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入成交总价", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("dingxiang_price", dingxiang_price.getText().toString().trim());
        }
        if (dingjing_price.getText().toString().trim().equals("") || dingjing_price.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入定金金额", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("dingjing_price", dingjing_price.getText().toString().trim());
        }

        // Besides empty text, the placeholder "请选择" ("please select") counts as no choice.
        if (paytype.getText().toString().trim().equals("") || paytype.getText().toString().trim().equals("请选择")) {
            Toast.makeText(getActivity(), "请选择付款方式", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("paytype", paytype.getText().toString().trim());
        }

        // Sent without a check; initView's prefill supplies a value.
        map.put("dingjing_time", dingjing_time.getText().toString().trim());

        if (paydim.getText().toString().trim().equals("") || paydim.getText().toString().trim().equals("null")) {
            Toast.makeText(getActivity(), "请输入付款安排", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            map.put("paydim", paydim.getText().toString().trim());
        }

        // The note is optional and may be sent as an empty string.
        map.put("remake_base", remake_base.getText().toString().trim());

        // At least one uploaded image URL is required; the photos must have finished uploading,
        // because img only grows in success.
        if (img.size() == 0) {
            ToastUtils.showRoundRectToast("请选择图片");
            return false;
        }
        // Joins the URLs in grid order, putting a comma before every item but the first:
        // ["a","b","c"] gives "a,b,c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < img.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(img.get(i));
        }
        map.put("image", sb.toString());

        return true;
    }

    /**
     * Passed to MapModeActivity as the custom_id extra when the building picker opens.
     */
    String uuid = "no";
    public LoadingDialog loading;
    /**
     * Stays "no" until initView sets it to "index"; onActivityResult compares it before uploading.
     */
    String type = "no";
    String typess = "";

    /**
     * Posts the form only after getform succeeds; a failed check shows a second, general toast and
     * sends nothing.
     */
    public void savebtn() {
        if (!getform()) {
            Toast.makeText(getActivity(), "请检查填写是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Serialises every collected field into one JSON object, for example
        // {"username":"A","card":"B",...}. It is sent as the single "json" parameter beside the id
        // fields; the key order follows the HashMap.
        String json = JSON.toJSONString(map);
        Log.e("A=json=", map.keySet() + "=《json》");
        Log.e("JSON=JSON=", map.keySet() + "=《JSON》");
        // Any loading dialog still showing from a picker or upload is closed first, so only one
        // dialog is shown and the field holds the current one.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        // The first locally stored user row supplies create_id, agent and common_id, so a
        // logged-in user row must exist or get(0) throws.
        List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.sample-host.example/api/Appapi/saveDatainfo_rengou")
                .addParams("create_id", users.get(0).getUuid())
                .addParams("type", "5")
                .addParams("uuid", String.valueOf(bean.getData().get(0).getUuid()))
                .addParams("agent", users.get(0).getUuid())
                .addParams("common_id", users.get(0).getCommon_id())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("json", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures and timeouts end here; the form and map stay as they
                        // were, so the user can press save again.
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        Log.e("response=response=", response + "=《response》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        // Only code 200 counts as saved. The shared customer data is cleared
                        // before the host activity finishes, so the next form does not prefill
                        // from it.
                        if (data.getCode() == 200) {
                            Object_data.clear();
                            ToastUtils.showRoundRectToast("保存成功");
                            activity.finish();
                        } else {
                            ToastUtils.showRoundRectToast("保存失败");
                        }
                    }
                });


    }

    private CusImageCaptureManager captureManager;
    private boolean isPic = true;
    /**
     * Request code for the album picker result, handled in its own case in onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 1006;
    private int num = 0;
    /**
     * Paths waiting for upload. Each camera or album result replaces its contents, and the delayed
     * upload reads the field when it runs.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> agent = new ArrayList<>();
    private List<String> agent_img = new ArrayList<>();
    /**
     * URLs of the uploaded images, kept in the same order as the grid. getform joins them into the
     * "image" parameter, and the drag and delete handlers keep them aligned with the adapter's
     * list.
     */
    private final List<String> img = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Hands the paths to OssUtils with type 2 and this fragment as listener; the result comes back
     * through success or fail. The cast holds because imagePaths only ever holds an ArrayList,
     * either created here or returned by getStringArrayListExtra.
     */
    public void upload(List<String> temp) {
        new OssUtils(activity, (ArrayList<String>) temp, 2, RenchouRightActivity.this);
    }

    /**
     * Appends the new URLs to img and then rebuilds the grid's whole list from img. After two
     * uploads of 2 and 1 photos, the grid therefore shows all 3 images, not just the last batch.
     */
    @Override
    public void success(int type, ArrayList<String> urls) {
        if (loading != null) loading.dismiss();
        for (int b = 0; b < urls.size(); b++) {
            img.add(urls.get(b));
        }
        // Each URL is set as both the path and the compressed path, so the grid shows the remote
        // copy whichever field GridImageAdapter reads.
        List<LocalMedia> list = new ArrayList<>();
        for (int c = 0; c < img.size(); c++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.get(c));
            localMedia.setCompressPath(img.get(c));
            list.add(localMedia);
        }

        mAdapter.setList(list);

        // The refresh is posted to the main thread, whatever thread OssUtils calls back on.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only closes the "processing" dialog; img and the grid are left as they were, and no message
     * is shown.
     */
    @Override
    public void fail() {
        if (loading != null) loading.dismiss();
    }

    /**
     * Grid adapter for the photos. Its data list and img are edited together by the remove
     * callback, onMove and the drag-to-delete path, so that position i refers to the same picture
     * in both.
     */
    GridImageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mPublishTextNum;
    LinearLayout encelbtn;
    LinearLayout close;
    TextView tvDeleteText;

    RecyclerView recyleviewsa;
    BaseQuickAdapter adapter;

    /**
     * Builds a 4-column photo grid capped at 6 pictures, with long-press drag to reorder and drag
     * into a delete area to remove.
     */
    public void viewa() {
        mRecyclerView = rootView.findViewById(R.id.recycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GridImageAdapter(getActivity(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                typess = "index";
                // Asks only for the number of free slots: with 2 pictures shown, showImage(4)
                // limits the album picker to 4 more.
                if (mAdapter.getData().size() < 6) {
                    showImage(6 - mAdapter.getData().size());
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {
                // Removes by value, so every copy of that URL leaves img, not only the one at
                // postion.
                remove_string(img, img.get(postion));
                Log.e("img=>", "img->" + img.size());
            }
        });

        mAdapter.setSelectMax(6);
        mAdapter.setOnItemClickListener(new com.base.appapplication.gdr.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        mAdapter.setOnItemClickListener(new com.base.appapplication.gdr.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });


        mAdapter.notifyDataSetChanged();
        // Long-press starts a drag on any cell; swiping is switched off by the zero swipe flags
        // below.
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
                // Picture cells are dimmed while touched; the add cell (TYPE_CAMERA) is left
                // unchanged, and clearView sets the alpha back to 1.0.
                if (!(viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA)) {
                    viewHolder.itemView.setAlpha(0.7f);
                }

                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            // Moves the item one step at a time with adjacent swaps so the items in between shift
            // by one. Going from 0 to 3 swaps (0,1), (1,2), (2,3): the item that was at 0 ends at
            // 3 and the old 1 to 3 move left. Dropping onto the add cell is ignored.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                try {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    int itemViewType = target.getItemViewType();
                    if (itemViewType != GridImageAdapter.TYPE_CAMERA) {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                //注意这里使用的是Collections集合工具类的swap方法，而不是Collection
                                Collections.swap(mAdapter.getData(), i, i + 1);
                                // img is swapped in step with the adapter's data. The bound check
                                // skips grid positions that have no URL, so a shorter img cannot
                                // throw.
                                if (i + 1 < img.size()) Collections.swap(img, i, i + 1);
                            }
                        } else {
                            // Moving toward the start mirrors the loop above: going from 3 to 1
                            // swaps (3,2), then (2,1).
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                                // Here i is at least toPosition + 1, so i - 1 is never negative;
                                // only the upper bound of img needs checking.
                                if (i < img.size()) Collections.swap(img, i, i - 1);
                            }
                        }
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returns true even when the target is the add cell or a swap throws, so the
                // helper carries on with the drag either way.
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (!(viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA)) {
                    // With no drag listener set, the default drawing is used and the scale and
                    // delete-area logic below is skipped.
                    if (mDragListener == null) {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }
                    // Enlarges the dragged picture by 10 percent; both flags go false so the
                    // enlargement is not started again.
                    if (needScaleBig) {
                        //开启动画
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        //不需要再开启放大动画了
                        needScaleBig = false;
                        needScaleSmall = false;
                    }

                    // Sets the delete threshold for the vertical drag offset. For example, with a
                    // grid 400 px tall, the delete text 50 px tall and its bottom at 1000 px, sh
                    // is 450 and ry is 550, so dY of 550 or more counts as inside the delete area.
                    int sh = recyclerView.getHeight() + tvDeleteText.getHeight();
                    int ry = tvDeleteText.getBottom() - sh;
                    if (dY >= ry) {
                        mDragListener.deleteState(true);
                        //是否向上移动进行删除
                        if (isUpward) {
                            //隐藏当前条目
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            mAdapter.delete(viewHolder.getAdapterPosition());

                            // Removes by the same position as the adapter so img stays aligned
                            // with the grid; resetState then clears the flags and the method
                            // returns without the default drawing.
                            if (img.size() > 0) img.remove(viewHolder.getAdapterPosition());
                            resetState();
                            return;
                        }
                    } else {
                        //当拖拽到删除处，显示是否隐藏删除提示
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            mDragListener.dragState(false);
                        }
                        //需要开启放大动画
                        if (needScaleSmall) {
                            viewHolder.itemView.animate().scaleXBy(1f).scaleYBy(1f).setDuration(100);
                        }
                        //重置状态
                        mDragListener.deleteState(false);
                    }

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, which ItemTouchHelper reports when a drag ends, is treated like
                // the add cell. Only the start of a drag on a picture reaches the listener and
                // super.
                int viewType = viewHolder != null ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (viewType != GridImageAdapter.TYPE_CAMERA) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && mDragListener != null) {
                        mDragListener.dragState(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            // Called when the released view animates back to its place; the two flags set here are
            // what the delete check and the scale-back in onChildDraw test on the next frames.
            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                //拖拽动画结束松开手后，执行放大动画
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (!(viewHolder.getItemViewType() == GridImageAdapter.TYPE_CAMERA)) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    // The whole grid is rebound after a drag ends so each cell's bound position
                    // matches its new place, and resetState clears the delete state and isUpward.
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });
        // The helper is attached before the adapter is set; the callbacks above only run once both
        // are in place.
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 移除指定的数据
     */
    public static void remove_string(List<String> array, String delValue) {
        // Walks the list with an explicit iterator, because the iterator's remove avoids a
        // ConcurrentModificationException during the walk. Every element equal to delValue goes:
        // [a, b, a] without a becomes [b]. Elements must be non-null, since equals is called on
        // them.
        Iterator<String> it = array.iterator();
        while (it.hasNext()) {
            String model = it.next();
            if (model.equals(delValue)) {
                it.remove();
            }
        }
    }

    private DragListener mDragListener;
    private ItemTouchHelper mItemTouchHelper;
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;
    private boolean isUpward;

    /**
     * Clears both listener states and isUpward so the next drag starts outside delete mode.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * Shows a dialog with two callbacks: start opens the camera and openAlbum opens the album.
     * Each asks for its own permission first, and both send their result back to this fragment's
     * onActivityResult.
     */
    public void showImage(int chooseCount) {
        new SeTtimeoutActivity(getActivity()) {
            @Override
            public void start() {
                EsayPermissions.with(RenchouRightActivity.this.getActivity())
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        // Created once and then reused; onActivityResult reads the
                                        // photo path from this same instance under request code 1.
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(RenchouRightActivity.this.getActivity());
                                        }
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        // Request code 1 is handled by the camera case in
                                        // onActivityResult.
                                        RenchouRightActivity.this.startActivityForResult(intent, 1);
                                    } catch (IOException e1) {
                                        // dispatchTakePictureIntent can throw IOException; the
                                        // user then only sees the no-camera message.
                                        ToastUtils.showToast(RenchouRightActivity.this.getResources().getString(R.string.msg_no_camera));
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

            @Override
            public void openAlbum() {
                EsayPermissions.with(RenchouRightActivity.this.getActivity())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    ArrayList<String> lists = new ArrayList<>();
                                    PhotoPickerIntent intent = new PhotoPickerIntent(RenchouRightActivity.this.getActivity());
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false);
                                    // Multi-select without a camera tile, capped at the free slots
                                    // the add button passed in, and with no photos preselected.
                                    intent.setMaxTotal(chooseCount);
                                    intent.setSelectedPaths(lists);
                                    RenchouRightActivity.this.startActivityForResult(intent, REQUEST_CAMERA_CODE);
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

    interface Whatdata {
        void success(Beanbase beanbase);

        void error();
    }

    interface Whatdatas {
        void success(Optionbean beanbase);

        void error();
    }

    interface Whating {
        void success(int type);

        void error();
    }

    /**
     * Loads the current project's buildings. onSuccess runs only when the reply has code 200 and
     * non-null data; the response is then parsed again as Beanbase. Every other outcome shows a
     * toast and calls error().
     */
    public void readprojectlist(Whatdata eves) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        // Both readprojectlist overloads share the loading field, so starting either closes any
        // dialog already showing.
        loading = new LoadingDialog(getActivity(), "读取...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post().url("https://m.sample-host.example/api/Project/get_projectsize")
                .addParams("project_uuid", AppApplication.project_uuid)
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
                        ServerData bean_server = JSON.parseObject(response, ServerData.class);
                        if (bean_server.getCode() == 200) {
                            if (bean_server.getData() != null) {
                                // The whole response is parsed again as Beanbase, because the
                                // ServerData parse above is only used for the code and the null
                                // check.
                                Beanbase getdata = JSON.parseObject(response, Beanbase.class);
                                eves.success(getdata);
                            } else {
                                ToastUtils.showRoundRectToast("楼栋信息未设置");
                                eves.error();
                            }
                        } else {
                            ToastUtils.showRoundRectToast("楼栋信息未设置");
                            eves.error();
                        }
                    }
                });
    }

    Custom_Bean beandata;

    /**
     * Chooses the picker to show from the tapped view's id. The building case fills the local list
     * inside the network callback, so the picker appears only after the reply arrives.
     */
    public void getparsejson(int id, int hierarchy) {
        String check = "";
        List<QueryAreaBackBean.GovAreaBean> list = new ArrayList<>();
        switch (id) {
            case R.id.fhnum:
                list.clear();
                readprojectlist(new Whatdata() {
                    @Override
                    public void success(Beanbase beandata) {
                        // Each building becomes one entry: its louhao becomes the id, its index
                        // plus "号楼" becomes the label (index 3 gives "3号楼"), and the index is also
                        // kept in the longitude field for the next step.
                        for (int b = 0; b < beandata.getData().size(); b++) {
                            QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                            s.setId(beandata.getData().get(b).getLouhao());
                            s.setName(beandata.getData().get(b).getIndex() + "号楼");
                            s.setLongitude(String.valueOf(beandata.getData().get(b).getIndex()));
                            s.setLatitude("0");
                            s.setLetter("0");
                            list.add(s);
                        }
                        QueryAreaBackBean data = new QueryAreaBackBean();
                        data.setGovArea(list);
                        List<Province> listschool = new ArrayList<>();
                        for (int i = 0; i < data.getGovArea().size(); i++) {
                            Province province = new Province();
                            // The id is parsed as an Integer, so every louhao must be numeric
                            // text, or Integer.valueOf throws NumberFormatException inside the
                            // callback.
                            province.setId(Integer.valueOf(data.getGovArea().get(i).getId()));
                            province.setName(data.getGovArea().get(i).getName());
                            province.setIndex(data.getGovArea().get(i).getLongitude());
                            province.citys = new ArrayList<>();
                            listschool.add(province);
                        }
                        // citys is left empty and check is "", so the picker shows one column with
                        // no preselected row.
                        showe(listschool, hierarchy, id, check);
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.paytype:
                list.clear();
                // Loads the option group stored under this key. The paytype view is both where the
                // current text is read and where the chosen name is written.
                openview("dd0ca74f3a76f7312b5f5f7968e0cc0c", hierarchy, R.id.paytype, id);
                break;
            case R.id.dingjing_time:
                list.clear();
                for (int b = 2021; b < 2022; b++) {
                    QueryAreaBackBean.GovAreaBean year = new QueryAreaBackBean.GovAreaBean();
                    year.setId(String.valueOf(b));
                    year.setName(String.valueOf(b) + "年");
                    year.setLongitude(String.valueOf(b));
                    year.setLatitude("0");
                    year.setLetter("0");
                    List<QueryAreaBackBean.GovAreaBean.dataBean> mons = new ArrayList<>();
                    for (int w = 1; w < 13; w++) {
                        QueryAreaBackBean.GovAreaBean.dataBean month = new QueryAreaBackBean.GovAreaBean.dataBean();
                        month.setName(w + "月");
                        month.setLongitude(String.valueOf(w));
                        mons.add(month);
                    }
                    year.setData(mons);
                    list.add(year);
                }
                break;
        }
    }

    /**
     * Loads the options under uuid and turns each one into a Province whose index holds its top
     * uuid. It then finds the entry matching the text currently shown in view id and opens the
     * picker with it preselected.
     */
    public void openview(String uuid, int hierarchy, int id, int key) {
        List<QueryAreaBackBean.GovAreaBean> list = new ArrayList<>();
        list.clear();
        // This overload takes a uuid string and calls a different endpoint from the building
        // loader.
        readprojectlist(uuid, new Whatdatas() {
            @Override
            public void success(Optionbean beandata) {
                for (int b = 0; b < beandata.getData().size(); b++) {
                    QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                    s.setId(String.valueOf(beandata.getData().get(b).getId()));
                    s.setName(beandata.getData().get(b).getName());
                    s.setLongitude(String.valueOf(beandata.getData().get(b).getTopUuid()));
                    s.setLatitude("0");
                    s.setLetter("0");
                    list.add(s);
                }
                QueryAreaBackBean data = new QueryAreaBackBean();
                data.setGovArea(list);
                List<Province> listschool = new ArrayList<>();
                for (int i = 0; i < data.getGovArea().size(); i++) {
                    Province province = new Province();
                    // The option id is an int turned into a String and back, so this parse cannot
                    // fail the way the building one can.
                    province.setId(Integer.valueOf(data.getGovArea().get(i).getId()));
                    province.setName(data.getGovArea().get(i).getName());
                    province.setIndex(data.getGovArea().get(i).getLongitude());
                    province.citys = new ArrayList<>();
                    listschool.add(province);
                }

                // Preselects the current choice: if the view shows "B" and the options are A (id
                // 4) and B (id 7), check becomes "7". Placeholder text matches no option, so check
                // stays empty.
                String check = "";
                for (int e = 0; e < list.size(); e++) {
                    TextView textView = rootView.findViewById(id);
                    if (textView.getText().toString().trim().equals(list.get(e).getName())) {
                        check = String.valueOf(list.get(e).getId());
                        break;
                    }
                }
                showe(listschool, hierarchy, key, check);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Fetches the option list under top_uuid, sending common_id from the first stored user row. It
     * has the same 200 and non-null checks, and the same toast-then-error() handling, as the
     * building loader.
     */
    public void readprojectlist(String top_uuid, Whatdatas eves) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.sample-host.example/api/Option/read_common_opion")
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("top_uuid", top_uuid)
                .addParams("common_id", users.get(0).getCommon_id())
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
                        ServerData bean_server = JSON.parseObject(response, ServerData.class);
                        if (bean_server.getCode() == 200) {
                            if (bean_server.getData() != null) {
                                Optionbean getdata = JSON.parseObject(response, Optionbean.class);
                                eves.success(getdata);
                            } else {
                                ToastUtils.showRoundRectToast("楼栋信息未设置");
                                eves.error();
                            }
                        } else {
                            ToastUtils.showRoundRectToast("楼栋信息未设置");
                            eves.error();
                        }
                    }
                });
    }


    /**
     * Shows a bottom dialog picker over data. On confirm, the first column's choice either opens
     * the room map (for fhnum) or fills the TextView whose id is key.
     */
    public void showe(List<Province> data, int hierarchy, int key, String check) {
        // ************ 分割线 ************
        int lineHeight = Util.dip2px(getActivity(), 20);
        // 中间分割线
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(getActivity())
                .setLineColor(Color.BLACK)
                .setMargin(lineHeight, -lineHeight, lineHeight, -lineHeight)
                .setLineWidth(1)
                .setDrawable(0);

        // hierarchy sets how many linked columns the picker shows; every caller in this class
        // passes 1 for the building and option lists.
        OptionPicker optionPicker = new OptionPicker.Builder(getActivity(), hierarchy, new OptionPicker.OnOptionSelectListener() {

            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                Toast.makeText(getActivity(), "拦截确定按钮", Toast.LENGTH_LONG).show();
            }

        })
                .dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        int index = (int) pickerView.getTag();
                        pickerView.setTextSize(15, 20);
                    }
                })
                .setCenterDecoration(centerDecoration)
                .create();
        // The left and right padding are 60 raw pixels, while the top and bottom use 60dp
        // converted to pixels.
        int padding = Util.dip2px(getActivity(), 60);
        optionPicker.setPadding(60, padding, 60, padding);

        PickerDialog dialog = (PickerDialog) optionPicker.dialog();
        Dialog mDialog = dialog.getDialog();
        dialog.getTitleView().setText("请选择城市");
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public boolean onConfirm() {
                // The dialog is closed explicitly before the choice is handled.
                dialog.onCancel();
                // The cast holds because setData below only receives Province items.
                Province province = (Province) optionPicker.getSelectedOptions()[0];
                // A building choice does not fill fhnum directly: MapModeActivity is opened with
                // the building's id, index and name, and the room it returns arrives in
                // onActivityResult.
                if (key == R.id.fhnum) {
                    Intent buidlding = new Intent(getActivity(), MapModeActivity.class);
                    buidlding.putExtra("loudong", String.valueOf(province.getId()));
                    buidlding.putExtra("index", String.valueOf(province.getIndex()));
                    buidlding.putExtra("title", province.getName());
                    buidlding.putExtra("type", "check");
                    buidlding.putExtra("custom_id", uuid);
                    startActivityForResult(buidlding, 1066);
                } else {
                    // key is a view id here, so the chosen option's name lands in the TextView
                    // that opened the picker, shown in near-black text.
                    TextView textView = rootView.findViewById(key);
                    textView.setText(province.getName());
                    textView.setHintTextColor(Color.parseColor("#cccccc"));
                    textView.setTextColor(Color.parseColor("#212121"));
                }
                return false;
            }

            @Override
            public void onCancel() {
            }
        });
        optionPicker.setData(data);
        // Preselects the option whose value equals check; the building picker passes "", so
        // nothing is preselected there.
        optionPicker.setSelectedWithValues(check);
        optionPicker.show();

    }


    /**
     * The room id returned by the building map, and the value submitted as fhnum. Empty until a
     * 1066 result arrives, and getform rejects it while empty.
     */
    String agentstring = "";


    List<String> dataA = new ArrayList<>();

    /**
     * Handles three results: camera capture (request 1), album pick (REQUEST_CAMERA_CODE) and the
     * room map (result code 1066). The photo cases show a "processing" dialog and start the upload
     * after 1999 ms; success or fail closes that dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // captureManager was created in showImage before the camera started, and the
                    // photo path is read from it here.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        if (isPic) {
                            // Each camera result replaces the pending list with just the one new
                            // photo path.
                            imagePaths.clear();
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {
                                String s = imagePaths.get(0);
                                if (type.equals("index")) {
                                    if (loading != null) {
                                        loading.dismiss();
                                        loading = null;
                                    }
                                    loading = new LoadingDialog(getActivity(), "正在处理...", R.mipmap.rp_load_dark_1);
                                    loading.show();
                                    // The delayed task calls upload with the imagePaths field as
                                    // it stands when the task runs.
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        upload(imagePaths);
                                    }, 1999);
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
                        // The album returns its chosen paths under "select_result"; that list
                        // replaces the pending one.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths.size() > 0) {
                            if (type.equals("index")) {
                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                loading = new LoadingDialog(getActivity(), "正在处理...", R.mipmap.rp_load_dark_1);
                                loading.show();
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    upload(imagePaths);
                                }, 1999);
                            }
                        }
                    }
                    break;
            }
        }
        // the building picker reports its choice with result code 1066
        if (resultCode == 1066 && data.getStringExtra("data") != null) {
            // This check is separate from the RESULT_OK switch because 1066 is a different result
            // code. The room id under "data" is what getform submits, while the "agent" text is
            // only displayed in fhnum.
            agentstring = data.getStringExtra("data");
            fhnum.setText(data.getStringExtra("agent"));
        }
    }
}
