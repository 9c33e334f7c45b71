/*
 * Full-screen activity that lists dated records in a grouped RecyclerView and lets the user jump
 * to a date's group through a date picker. onCreate sets the layout and the edge-to-edge window
 * flags, then initDatadaka shows a loading dialog and posts the stored user's identifiers to the
 * date-list endpoint. Only a response with code 200 fills item and calls initView, which binds the
 * picker, the grouped adapter and the close button; until then those views have no listeners.
 * Closing returns result code 9999 with the launching intent.
 */
package com.base.appapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.DateUtils;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.now.NoFooterAdapteS;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.user.Datebase;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

public class DateActivity extends SlidingActivity {
    ImageView addicon;
    LinearLayout eventview;
    public LoadingDialog loading;
    private TimePickerView mTimePickerView;
    private RecyclerView rvList;
    /**
     * Groups loaded from the server, one per date. findpostion searches this list by getNewdate,
     * and NoFooterAdapteS renders it.
     */
    private List<Datebase.DataDTO.DatabaseDTO> item = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        // Clearing the content root's padding lets the layout reach under the system bars, which
        // the flags below make it draw behind.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the navigation bar color set on the
        // next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        initDatadaka();
    }

    /**
     * Takes a flat adapter position. When the target is off screen, smoothScrollToPosition only
     * brings it into view. When it is already visible, the list scrolls by that child's top so the
     * child lands at the top edge. Nothing happens unless the layout manager is a
     * LinearLayoutManager.
     */
    public void moveToPosition(RecyclerView mRecyclerView, int position) {
        RecyclerView.LayoutManager mgr = mRecyclerView.getLayoutManager();
        if (mgr instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) mgr;
            int firstItem = llm.findFirstVisibleItemPosition();
            int lastItem = llm.findLastVisibleItemPosition();
            if (position < firstItem || position > lastItem) {
                this.rvList.smoothScrollToPosition(position);
                return;
            }
            // getChildAt counts attached children from the first visible one, so the child index
            // is position minus firstItem. With 10 as the first visible position and 13 as the
            // target, the list scrolls by child 3's top.
            this.rvList.smoothScrollBy(0, this.rvList.getChildAt(position - firstItem).getTop());
        }
    }

    public void moveToPosition(int n) {
        // Same approach as the overload above, but the visible range comes from the layout
        // positions of the first and last attached children.
        int firstItem = this.rvList.getChildLayoutPosition(this.rvList.getChildAt(0));
        int lastItem = this.rvList.getChildLayoutPosition(this.rvList.getChildAt(this.rvList.getChildCount() - 1));
        if (n < firstItem || n > lastItem) {
            this.rvList.smoothScrollToPosition(n);
            return;
        }
        this.rvList.smoothScrollBy(0, this.rvList.getChildAt(n - firstItem).getTop());
    }

    /**
     * Returns the index of the first group whose date string equals date. No match, or an empty
     * list, yields 0, so an unknown date scrolls to the first group.
     */
    public int findpostion(String date) {
        for (int i = 0; i < this.item.size(); i++) {
            if (this.item.get(i).getNewdate().equals(date)) {
                return i;
            }
        }
        return 0;
    }

    public void initView() {
        this.eventview = findViewById(R.id.eventview);
        this.eventview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                // Calendar months start at 0, so the range runs from 1 January 2021 to 31 December
                // 2022.
                startDate.set(2021, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2022, 11, 31);
                // The picker is built only once and then reused, so the range and callback from
                // the first click stay in effect.
                if (DateActivity.this.mTimePickerView == null) {
                    // Only the year, month and day columns are enabled, and the time columns are
                    // off. The picked date is formatted by DateUtils.getDateTimes and must equal
                    // getNewdate exactly to find its group.
                    DateActivity.this.mTimePickerView = new TimePickerBuilder(DateActivity.this, (date, view) -> {
                        int position = DateActivity.this.findpostion(DateUtils.getDateTimes(date));
                        if (DateActivity.this.item.size() > 0) {
                            // Headers and children share one flat list in the grouped adapter, so
                            // the group index is turned into its header's adapter position before
                            // scrolling. The size check skips scrolling when nothing has loaded.
                            DateActivity.this.moveToPosition(DateActivity.this.rvList, ((NoFooterAdapteS) DateActivity.this.rvList.getAdapter()).getPositionForGroupHeader(position));
                        }
                    }).setRangDate(startDate, endDate).setType(new boolean[]{true, true, true, false, false, false}).build();
                }
                DateActivity.this.mTimePickerView.show();
            }
        });
        this.addicon = findViewById(R.id.addicon);
        this.rvList = findViewById(R.id.rvList);
        this.rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed item itself. initView runs after each successful load and builds a
        // new adapter each time.
        NoFooterAdapteS adapter = new NoFooterAdapteS(this, this.item);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                // Header and child taps only show their group and child positions in a toast.
                Toast.makeText(DateActivity.this, "组头：groupPosition = " + groupPosition, Toast.LENGTH_LONG).show();
                Log.e("eee", adapter.toString() + "  " + holder.toString());
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                Toast.makeText(DateActivity.this, "子项：groupPosition = " + groupPosition + ", childPosition = " + childPosition, Toast.LENGTH_LONG).show();
            }
        });
        this.rvList.setAdapter(adapter);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The launching intent is returned as the result data under code 9999 before the
                // activity finishes.
                DateActivity.this.setResult(9999, DateActivity.this.getIntent());
                DateActivity.this.finish();
            }
        });
    }

    public void initDatadaka() {
        // Any earlier dialog is dismissed before a new one is shown, so repeated loads leave only
        // one on screen.
        if (this.loading != null) {
            this.loading.dismiss();
            this.loading = null;
        }
        this.loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        this.loading.show();
        // The request identifies the user by the first row of the local user table, along with the
        // app's project id.
        List<loginBean> dbuserlist = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String url = "https://m.appserver.example/api/Location/getdatadatelist";
        String create_id = dbuserlist.get(0).getUuid();
        OkHttpUtils.post().url(url).addParams("common_id", dbuserlist.get(0).getCommon_id()).addParams("create_id", create_id).addParams("admin", dbuserlist.get(0).getAdmin()).addParams("project_uuid", AppApplication.project_uuid).build().execute(new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                DateActivity.this.loading.dismiss();
                Toast.makeText(DateActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(String response, int id) {
                DateActivity.this.loading.dismiss();
                Log.e("response=response=", response + "=《response》");
                // The body is parsed twice: first as ServerData to read the status code, and only
                // on 200 as Datebase to read the records.
                ServerData info = JSON.parseObject(response, ServerData.class);
                if (info.getCode() == 200) {
                    Datebase base = JSON.parseObject(response, Datebase.class);
                    DateActivity.this.item.clear();
                    DateActivity.this.item.addAll(base.getData().getDatabase());
                    // Views are bound only now, after item holds the new records.
                    DateActivity.this.initView();
                    return;
                }
                // Any other code just closes the dialog and leaves the list and views untouched.
                DateActivity.this.loading.dismiss();
            }
        });
    }

    /**
     * Parses a server timestamp in the GMT+8 zone. A null or empty pattern falls back to
     * yyyy-MM-dd HH:mm:ss, so "2021-03-05 08:00:00" becomes midnight UTC of that day. A parse
     * failure is swallowed and null is returned, so callers must check for null.
     */
    public static Date parseServerTime(String dateTime, String timeFormat) {
        String format;
        if (timeFormat == null || timeFormat.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        } else {
            format = timeFormat;
        }
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
        SimpleDateFormat serverTimeFormat = new SimpleDateFormat(format, Locale.CHINESE);
        serverTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date returnDate = null;
        try {
            returnDate = serverTimeFormat.parse(dateTime);
        } catch (Exception e) {
        }
        return returnDate;
    }

    public void initData() {
    }
}
