/*
 * Fragment form for recording a customer follow-up: a visit method chosen from server options, an
 * occurrence time, a remark, up to nine photos uploaded through OssUtils, and an activity-days
 * setting that is read from and written to the server as the user changes it. onCreateView
 * inflates the layout once, initView binds the widgets, and viewa builds the photo grid with its
 * drag-to-reorder and drag-to-delete handling. Choice lists flow getparsejson → openview →
 * readprojectlist → showe for the visit method, or from getparsejson straight to showe for the
 * local day list. Photos flow showImage → onActivityResult → upload → success, which appends to
 * img and rebuilds the grid from it. The img list, the adapter data and the single loading dialog
 * field are shared by these paths, and check followed by savebtn posts the form and finishes the
 * host activity when the server reports success.
 */
package com.base.appapplication.gdr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.base.appapplication.adapes.DateUtils;
import com.base.appapplication.adapes.OssUtils;
import com.base.appapplication.pickview.City;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.SeTtimeoutActivity;
import com.selrivik.uvdialog.ServerData;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.liys.lswitch.LSwitch;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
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

/**
 * Implements OssUtils.OnResultListener so that the outcome of each upload started in upload comes
 * back through success or fail below.
 */
public class LeftActivity extends Fragment implements OssUtils.OnResultListener {

    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Cleared once the enlarge animation has been started, because onChildDraw runs on every drag
     * frame and would otherwise restart the animation each time.
     */
    private boolean needScaleBig = true;
    /**
     * Set true in getAnimationDuration and cleared together with needScaleBig; while true,
     * onChildDraw scales the dragged item back outside the delete zone.
     */
    private boolean needScaleSmall = true;
    private DragListener mDragListener;
    /**
     * Becomes true when ItemTouchHelper asks for the release animation duration, so in onChildDraw
     * it marks a drag that has been let go; a release inside the delete zone deletes the item, and
     * resetState clears the flag.
     */
    private boolean isUpward;
    /**
     * Built lazily on the first tap of the time icon and then reused for every later tap.
     */
    private TimePickerView mTimePickerView;

    private int language = -1;

    private int x = 0;
    private int y = 0;

    /**
     * Grid adapter whose LocalMedia items are rebuilt from img in success; drag and delete keep
     * its data and img in the same order.
     */
    GridImageAdapter mAdapter;

    TextView tvDeleteText;

    /**
     * Shared by every request and upload in this fragment: each starter dismisses and drops the
     * previous dialog before showing a new one, so only the latest is referenced.
     */
    public LoadingDialog loading;


    /**
     * Must be true for a picked or captured photo to be uploaded in onActivityResult.
     */
    private boolean isPic = true;
    /**
     * Request code for the multi-select album picker started in openAlbum; onActivityResult
     * matches on it to read the "select_result" list.
     */
    private final int REQUEST_CAMERA_CODE =1006;

    Activity activity;


    /**
     * Paths from the most recent pick: replaced by the album result list, or cleared and filled
     * with the single captured photo path, then passed to upload.
     */
    private List<String> imagePaths = new ArrayList<>();

    //详情相关、
    View rootView;

    //upload
    private CommonPopupWindow mChooseImagePopupWindow;

    /**
     * Remark input; check refuses to save while its trimmed text is empty.
     */
    EditText remake;

    /**
     * Shows the chosen visit method; check refuses to save while it is empty or still shows the
     * placeholder text it compares against.
     */
    TextView select_type;
    /**
     * Shows the activity day count; its text is also matched against the day names in getparsejson
     * to preselect the picker.
     */
    TextView settingnum;
    /**
     * Row made visible only while tool_switch is checked.
     */
    LinearLayout settingtime;

    /**
     * Created on the first camera request and kept, because onActivityResult reads the captured
     * photo path back from it.
     */
    private CusImageCaptureManager captureManager;

    TextView tv_savebtn;
    ImageView time_icon;
    TextView tv_time;

    /**
     * Request code for the camera capture started in start, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    Switch tool_switch;

    LSwitch lswitch;

    private List<String> agent = new ArrayList<>();
    private List<String> agent_img  =new ArrayList<>();

    /**
     * Remote URLs of uploaded photos in display order; check joins them into the "image" field,
     * and the grid callbacks remove or swap entries to match the adapter.
     */
    private final List<String> img = new ArrayList<>();

    /**
     * Set to "index" before the picker opens; onActivityResult only uploads a result while it
     * equals "index".
     */
    String type = "index";

    /**
     * The arguments must hold a "uuid" string, which savebtn, findreadajaxstate and readajaxstate
     * send as the customer identifier.
     */
    public static LeftActivity newInstance(Bundle arguments) {

        LeftActivity fragment = new LeftActivity();
        fragment.setArguments(arguments);

        return fragment;
    }


    /**
     * Keeps the host Activity, used later by upload, by success to post to the UI thread, and by
     * savebtn to set the result and finish.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The view is inflated only the first time; on later calls the cached view is detached from
     * its old parent because a view can have only one parent. initView runs on every call, so
     * listeners are rebound and the day-count request is sent again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_left, container, false);
        } else {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }


    public void initView() {

        settingnum = rootView.findViewById(R.id.settingnum);
        // Opens the single-column picker of 1 to 30 days; hierarchy 1 means one column.
        settingnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getparsejson(R.id.settingnum,1);
            }
        });
        settingtime = rootView.findViewById(R.id.settingtime);
        // Asks the server for the stored activity days; a reply with code 206 fills the label and
        // checks the switch, which fires the switch listener and shows the settingtime row.
        // tool_switch is only assigned further down in this method, so this relies on the reply
        // being handled after initView returns.
        findreadajaxstate("add", new eventdata() {
            @Override
            public void success(String days) {

                settingnum.setText("已设置活动时间"+days+"天");
                tool_switch.setChecked(true);
            }
            @Override
            public void error() {
                settingnum.setText("请选择活动时间");
            }
        });

        tool_switch = rootView.findViewById(R.id.tool_switch);
        // Checking shows the time row and reattaches the day picker to the label; unchecking tells
        // the server to clear the stored days, resets the label to the placeholder whether or not
        // that succeeds, and hides the row.
        tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    settingtime.setVisibility(View.VISIBLE);
                    settingnum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getparsejson(R.id.settingnum,1);
                        }
                    });
                }else {
                    // Passing "remove" makes readajaxstate send the literal "remove" as the day
                    // value instead of a number.
                    readajaxstate("remove", new eventdata() {
                        @Override
                        public void success(String days) {
                            settingnum.setText("请选择活动时间");
                        }

                        @Override
                         public void error() {
                            settingnum.setText("请选择活动时间");
                        }
                    });

                    settingtime.setVisibility(View.GONE);
                }
            }
        });

        remake= rootView.findViewById(R.id.remake);

        remake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });




        tv_savebtn = rootView.findViewById(R.id.tv_savebtn);
        // Saving goes through check, which validates the fields and only then calls savebtn.
        tv_savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check();
            }
        });

        tv_time = rootView.findViewById(R.id.tv_time);
        // Prefills the occurrence time with the current moment, formatted with this pattern in the
        // GMT+08 zone, so the field is never empty when check reads it.
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        dff.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String time = dff.format(new Date());
        tv_time.setText(time);

        time_icon = rootView.findViewById(R.id.time_icon);
        //发生时间。
        time_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mTimePickerView==null){
                    // The six flags select year, month, day, hour, minute and second columns, so
                    // the picker offers month through minute; the chosen date is written back
                    // through DateUtils.getDateTime.
                    mTimePickerView = new TimePickerBuilder(getActivity(), (date, v) ->{
                        //选中回调
                        if(tv_time!=null)
                            tv_time.setText(DateUtils.getDateTime(date));

                    } ).setType(new boolean[]{false, true, true, true, true, false}).build();
                }
                mTimePickerView.show();
            }
        });


        select_type = rootView.findViewById(R.id.select_type);
        // Opens the visit-method picker, whose options are loaded from the server by openview.
        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getparsejson(R.id.select_type,1);
            }
        });

        tvDeleteText = rootView.findViewById(R.id.tv_delete_text);

        //上传图片相关

        mRecyclerView = rootView.findViewById(R.id.recycler);
        // Four photo cells per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        // Must run after mRecyclerView is found, because viewa attaches the drag helper and the
        // adapter to it.
        viewa();





    }


    //非空判断。
    public void check(){

        // Collects the form into a map that fastjson turns into one JSON string with keys tv_time,
        // select_type, remake and image. The visit method is rejected when empty or still the
        // placeholder, and the remark when empty; each rejection shows a toast and returns without
        // saving. The time field is not checked.
        Map<String, String> m = new HashMap<String, String>();
        m.put("tv_time",tv_time.getText().toString().trim());
        if(select_type!=null&&!select_type.getText().toString().trim().equals("")){
            if(!select_type.getText().toString().trim().equals("请选择")) {
                m.put("select_type", select_type.getText().toString().trim());
            }else{
                ToastUtils.showRoundRectToast("请选择回访方式");
                return;
            }
        }else{
            ToastUtils.showRoundRectToast("请选择回访方式");
            return;
        }

        if(remake!=null&&!remake.getText().toString().trim().equals("")){
            m.put("remake",remake.getText().toString().trim());
        }else{
            ToastUtils.showRoundRectToast("请输入备注信息");
            return;
        }

        // Joins the uploaded URLs with commas, for example two URLs a and b give "a,b"; with no
        // photos the value is an empty string.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < img.size(); i++) {
            String str = img.get(i);
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(str);
        }
        m.put("image",sb.toString());
        String json = JSON.toJSONString(m);
        savebtn(json);
    }



    /**
     * Posts the form JSON with values from the first stored user row, so at least one user must be
     * stored; the type parameter is fixed at "8". A network error shows a timeout toast, and any
     * code other than 200 shows a failure toast and keeps the form open.
     */
    public void savebtn(String json) {

        Log.e("JSON=JSON=", json + "=《JSON》");

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();

        String  url = "https://m.appserver.example/api/Appapi/custom_cust_add";


        OkHttpUtils
                .post()
                .url(url)
                .addParams("user_uuid", user.get(0).getAccount())
                .addParams("type", "8")
                .addParams("agent", user.get(0).getUuid())
                .addParams("uuid", getArguments().getString("uuid"))
                .addParams("common_id",user.get(0).getCommon_id())
                .addParams("project_uuid",AppApplication.project_uuid)
                .addParams("json",json)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("homelist=homelist=", response + "=《homelist》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {

                            ToastUtils.showRoundRectToast("保存成功");

                            // Returns the activity's own intent with result code 2021 before
                            // finishing, so the caller can tell a saved follow-up from a plain
                            // back press.
                            Intent back = activity.getIntent();
                            activity.setResult(2021, back);
                            activity.finish();
                        } else {
                            ToastUtils.showRoundRectToast("保存失败");
                        }

                    }
                });
    }

    /**
     * The cast needs temp to be an ArrayList; both callers pass imagePaths, which is either the
     * initial ArrayList or the one returned by getStringArrayListExtra. The outcome arrives in
     * success or fail.
     */
    public void upload( List<String> temp){

        //第一步上传
        new OssUtils(activity, (ArrayList<String>) temp,2,this);
    }

    /**
     * Appends the returned URLs to img and rebuilds the adapter list from the whole of img, so the
     * grid always mirrors img; for example two stored URLs plus one new upload give three cells.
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
        // notifyDataSetChanged is posted through runOnUiThread so the refresh runs on the main
        // thread whichever thread delivers this callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only closes the loading dialog; img and the grid stay as they were.
     */
    @Override
    public void fail() {
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * Creates the photo adapter with its add and remove callbacks, attaches the drag helper, then
     * sets the adapter on the list.
     */
    public void viewa(){

        mAdapter = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {

                // Limits the grid to nine photos: the picker is allowed the remaining count, so
                // six photos allow three more, and at nine the add click does nothing.
                int s = 9;
                type = "index";
                // 最多选择9张图片的需求
                if(mAdapter.getData().size()<9){
                    int count = s-mAdapter.getData().size();
                    showImage(count);
                }
            }
        }, new GridImageAdapter.Callevents() {
            @Override
            public void Change(int postion) {

                // Removes every entry of img equal to the URL at that position, so duplicate URLs
                // would all be dropped at once.
                remove_string(img, img.get(postion));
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
        // Long press starts a drag; swipe is never enabled because getMovementFlags passes 0 swipe
        // flags.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }



            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // A drop onto the add (camera) cell is ignored. Moving swaps neighbours one step
                // at a time, so moving A from 0 to 2 in [A,B,C] swaps (0,1) then (1,2) and gives
                // [B,C,A]; img gets the same swaps only while the index is inside img. Any
                // exception is printed and swallowed, and true is always returned.
                try { // 不同Type之间不能拖拽
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    int viewType = target.getItemViewType();
                    if (viewType != GridImageAdapter.TYPE_CAMERA) {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                                if (i + 1 < img.size()) Collections.swap(img, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                                if (i < img.size()) Collections.swap(img, i, i - 1);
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
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    if (mDragListener == null) {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }
                    if (needScaleBig) {
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    int sh = recyclerView.getHeight() + tvDeleteText.getHeight();
                    int ry = tvDeleteText.getBottom() - sh;
                    if (dY >= ry) {
                        mDragListener.deleteState(true);
                        // Only a released drag deletes: the cell is hidden, removed from the
                        // adapter and from img at the same adapter position, and the drag state is
                        // reset before the default drawing is skipped.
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
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            mDragListener.dragState(false);
                        }
                        // Back outside the zone after a release animation has started, the item is
                        // scaled again and the listener is told delete is no longer armed.
                        if (needScaleSmall) {
                            viewHolder.itemView.animate().scaleXBy(1f).scaleYBy(1f).setDuration(100);
                        }
                        mDragListener.deleteState(false);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                            if (mDragListener != null) {
                                mDragListener.dragState(true);
                            }
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }
                } else {
                    return;
                }
            }
            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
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
     * Routes a picker request by the id of the tapped view: the visit method loads its options
     * from the server, while the day count builds thirty local options. Only these two ids do
     * anything.
     */
    public void getparsejson(int id,int hierarchy){

        String checkbox="";
        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();

        switch (id){

            case R.id.select_type:
                govArea.clear();
                openview("7fcc056fdb2465b0ad6fd49bb235a0d8",hierarchy,R.id.select_type,id);
                break;

            case R.id.settingnum:

                govArea.clear();
                // Builds options with id equal to the zero-based index and name of the day count,
                // so index 0 becomes id "0" named "1天"; readajaxstate later turns the id back into
                // a count by adding one.
                for (int day = 0; day <30; day++) {


                    QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                    s.setId(String.valueOf(day)); //自动编号action
                    s.setName(String.valueOf(day+1)+"天");   //名称
                    s.setLongitude(String.valueOf(day));   //排序
                    s.setLatitude("0");
                    s.setLetter("0");
                    govArea.add(s);
                }


                // Preselects the option whose name equals the label text; a label such as the
                // "already set" sentence filled by findreadajaxstate matches nothing and leaves
                // checkbox empty.
                for (int e = 0; e < govArea.size(); e++) {
                    if( settingnum.getText().toString().trim().equals(govArea.get(e).getName())){
                        checkbox = String.valueOf(e);
                        break;
                    }
                }

                QueryAreaBackBean queryAreaBackBean =  new QueryAreaBackBean();
                queryAreaBackBean.setGovArea(govArea);
                //pickerView 结构。
                List<Province> listschool = new ArrayList<>();
                for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                    Province province = new Province();
                    province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                    province.setName(queryAreaBackBean.getGovArea().get(i).getName());
                    province.citys = new ArrayList<>();
                    // Callers in this class pass 1, so this second-level loop does not run for the
                    // local day list.
                    if(hierarchy==2) {
                        for (int j = 0; j < queryAreaBackBean.getGovArea().get(i).getData().size(); j++) {
                            City city = new City();
                            city.setId(j);
                            city.setName(queryAreaBackBean.getGovArea().get(i).getData().get(j).getName());
                            city.counties = new ArrayList<>();
                            province.citys.add(city);
                        }
                    }
                    listschool.add(province);
                }

                showe(listschool,hierarchy,id,checkbox);


                break;

        }


    }

    /**
     * id names the TextView whose text preselects an option, and type is handed to showe as the
     * view that receives the choice; getparsejson passes the same id for both.
     */
    public void openview(String uuid,int hierarchy,int id,int type){

        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();
        govArea.clear();

        // If the request fails the picker is simply not shown; readprojectlist has already shown
        // any toast.
        readprojectlist(uuid,new Whatdata() {

            @Override
            public void success(Optionbean data) {

                //遍历解析。。转化堆叠。
                for (int b = 0; b < data.getData().size(); b++) {
                    QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                    s.setId(String.valueOf(data.getData().get(b).getId())); //自动编号action
                    s.setName(data.getData().get(b).getName());   //名称
                    // The parent uuid of each option is kept in the longitude field and copied to
                    // the Province index below.
                    s.setLongitude(String.valueOf(data.getData().get(b).getTopUuid()));   //排序
                    s.setLatitude("0");
                    s.setLetter("0");
                    govArea.add(s);
                }

                QueryAreaBackBean queryAreaBackBean =  new QueryAreaBackBean();
                queryAreaBackBean.setGovArea(govArea);
                //pickerView 结构。
                List<Province> listschool = new ArrayList<>();
                for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                    Province province = new Province();
                    // Integer.valueOf requires every option id from the server to be numeric, or a
                    // NumberFormatException ends the callback.
                    province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                    province.setName(queryAreaBackBean.getGovArea().get(i).getName());
                    province.setIndex(queryAreaBackBean.getGovArea().get(i).getLongitude());
                    province.citys = new ArrayList<>();
                    listschool.add(province);
                }
                String checkbox="";
                // Here checkbox holds the matching option's id, not its index as in the day list.
                for (int e = 0; e < govArea.size(); e++) {
                    if( ((TextView)rootView.findViewById(id)).getText().toString().trim().equals(govArea.get(e).getName())){
                        checkbox = String.valueOf(govArea.get(e).getId());
                        break;
                    }
                }
                showe(listschool,hierarchy,type,checkbox);
            }

            @Override
            public void error() {

            }
        });

    }


    /**
     * Replaces the loading dialog and posts the project, the parent uuid and the first stored
     * user's common id. Only code 200 with non-null data succeeds; the response is then parsed a
     * second time as Optionbean for the caller, and every other outcome shows a toast and calls
     * error.
     */
    public void readprojectlist(String top_uuid,Whatdata eves) {

        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();


        String  url = "https://m.appserver.example/api/Option/read_common_opion";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("top_uuid",top_uuid)
                .addParams("common_id",user.get(0).getCommon_id())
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
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {

                            if (data.getData()!=null) {
                                Optionbean item = JSON.parseObject(response, Optionbean.class);
                                eves.success(item);
                            }else{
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

    //读取活动天数
    public void findreadajaxstate(String type,eventdata eves) {

        // Reads the stored activity days for this customer; success is reported only for code 206,
        // passing the data's string form, and every other code or network error calls error
        // without a toast.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();


        String  url = "https://m.appserver.example/api/Option/find_info";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("create_id",user.get(0).getUuid())
                .addParams("type", type)
                .addParams("custom_id",getArguments().getString("uuid"))
                .addParams("common_id",user.get(0).getCommon_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        eves.error();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response", response + "=《response》");
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 206) {
                            eves.success(data.getData().toString());
                        } else {
                            eves.error();
                        }
                    }
                });
    }


    //保存默认时间
    public void readajaxstate(String day,eventdata eves) {


        // Saves the activity days, or clears them when day is "remove". Code 200 calls success
        // with the original day argument, not the converted count; anything else shows a failure
        // toast and calls error.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity(), "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();

        String days = null;
        if(day.equals("remove")){
             days = "remove";
        }else{
            // Converts a picker id to a day count, so id "4" is sent as "5"; any other non-numeric
            // text besides "remove" makes Integer.valueOf throw.
            days = String.valueOf(Integer.valueOf(day)+1);
        }


        String  url = "https://m.appserver.example/api/Option/save_activity";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("create_id",user.get(0).getUuid())
                .addParams("custom_id",getArguments().getString("uuid"))
                .addParams("day", days)
                .addParams("common_id",user.get(0).getCommon_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("设置失败");
                        eves.error();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response", response + "=《response》");
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {

                            eves.success(day);
                        } else {

                            ToastUtils.showRoundRectToast("设置失败");
                            eves.error();
                        }
                    }
                });
    }

    /**
     * Result of readprojectlist: the parsed option list, or error when the request failed or
     * nothing is set.
     */
    interface Whatdata{
        void success(Optionbean data);
        void  error();
    }

    /**
     * Result of the activity-days calls; success carries the day text from the server or the day
     * argument that was saved.
     */
    public interface eventdata{
        void success(String days);
        void  error();
    }



    /**
     * Shows a bottom dialog picker of data_base with hierarchy columns, preselected by bind. On
     * confirm the dialog is closed, the chosen name is written into the TextView with the given
     * id, and for the day label the choice is also saved through readajaxstate.
     */
    public void showe(List<Province> data_base,int hierarchy,int id,String bind){


        // Center lines are black, 1 wide, and inset 20 dp left and right, converted to pixels for
        // this screen.
        final int margin = Util.dip2px(getActivity(), 20);
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(getActivity())
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(1)
                .setDrawable(0);


        final OptionPicker mPicker_base = new OptionPicker.Builder(getActivity(), hierarchy, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                Toast.makeText(getActivity(), "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        })
                .dialog(new PickerDialog())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                        int position = (int) pickerView.getTag();
                        pickerView.setTextSize(15, 20);
                    }
                })
                .setCenterDecoration(centerDecoration)
                .create();
        final int padding_base = Util.dip2px(getActivity(), 60);
        // Horizontal padding is 60 raw pixels while vertical padding is 60 dp converted to pixels,
        // so only the vertical padding scales with screen density.
        mPicker_base.setPadding(60, padding_base, 60, padding_base);
        PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        Dialog dialog_base = pickerDialog_base.getDialog();


        pickerDialog_base.getTitleView().setText("请选择城市");
        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public boolean onConfirm() {
                pickerDialog_base.onCancel();
                // Only the first column is read, which is the only column when hierarchy is 1.
                Province item = (Province) mPicker_base.getSelectedOptions()[0];
                TextView tv = rootView.findViewById(id);
                tv.setText(item.getName());
                tv.setHintTextColor(Color.parseColor("#cccccc"));

                if (id == R.id.settingnum) readajaxstate(String.valueOf(item.getId()), new eventdata() {
                    @Override
                    public void success(String days) {
                        ToastUtils.showRoundRectToast("设置成功");
                    }

                    @Override
                    public void error() {
                        ToastUtils.showRoundRectToast("设置失败");
                    }
                });

                return false;
            }
            @Override
            public void onCancel() {
            }
        });
        mPicker_base.setData(data_base);
        // bind is the value computed by the caller; it is empty when the current label text
        // matched no option.
        mPicker_base.setSelectedWithValues(bind);
        mPicker_base.show();


    }


    /**
     * Clears the listener's drag and delete states and the release flag, ready for the next drag.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * Uses the iterator's remove so entries can be dropped while looping without a
     * ConcurrentModificationException; every entry equal to str is removed, and a null entry in
     * data would throw on equals.
     */
    public static void remove_string(List<String> data, String str) {
        Iterator<String> item = data.iterator();
        while (item.hasNext()) {
            String model = item.next();
            if (model.equals(str)) {
                item.remove();
            }
        }
    }

    //照片选择器
    public void showImage(int chooseCount) {

        // Anonymous SeTtimeoutActivity shown at the end of this method, overriding start for the
        // camera and openAlbum for the album. The camera path yields a single photo, and only the
        // album path uses chooseCount as its limit.
        SeTtimeoutActivity mActivityTimer = new SeTtimeoutActivity(getActivity()) {
            @Override
            public void start() {

                // Takes the photo only when every requested permission was granted; partial or
                // refused grants end in a toast asking the user to enable the permission by hand.
                EsayPermissions.with(LeftActivity.this.getActivity()).permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {

                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(LeftActivity.this.getActivity());
                                        }
                                        // dispatchTakePictureIntent can throw IOException, which
                                        // is reported with the no-camera message instead of
                                        // starting the capture.
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        LeftActivity.this.startActivityForResult(intent, REQUEST_CODE);
                                    } catch (IOException e) {
                                        ToastUtils.showToast(LeftActivity.this.getResources().getString(R.string.msg_no_camera));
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

                // The album picker needs storage read permission, requested the same way as the
                // camera permission above.
                EsayPermissions.with(LeftActivity.this.getActivity())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {

                                if (isAll) {
                                    Log.e("获取权限成功", "200");

                                    // An empty preselection list, so each album pick starts with
                                    // nothing selected.
                                    ArrayList<String> lists = new ArrayList<>();

                                    PhotoPickerIntent intent = new PhotoPickerIntent(LeftActivity.this.getActivity());
                                    intent.setSelectModel(SelectModel.MULTI);
                                    intent.setShowCarema(false); // 是否显示拍照
                                    // 最多选择照片数量
                                    intent.setMaxTotal(chooseCount);
                                    intent.setSelectedPaths(lists);
                                    LeftActivity.this.startActivityForResult(intent, REQUEST_CAMERA_CODE);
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
        };

        //启动
        mActivityTimer.show();

    }

    /**
     * Dismisses the image chooser popup only if one was created.
     */
    private void hidePopupWindow() {

        if (null != mChooseImagePopupWindow) {
            mChooseImagePopupWindow.dismiss();
        }
    }


    /**
     * Only RESULT_OK results are handled. Album results replace imagePaths with the returned list,
     * and camera results add the photo to the gallery and use its single path; in both cases the
     * upload is posted 1999 ms later behind a new loading dialog, which success or fail closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    if (isPic) {
                        imagePaths.clear();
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
                case REQUEST_CODE:
                    // captureManager is set in start before the camera is launched, and a null
                    // photo path skips the result.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        if (isPic) {
                            imagePaths.clear();
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths.size() > 0) {

                                String imgPath = imagePaths.get(0);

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
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes the whole photo grid on any message it receives, whatever its content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };
}
