/*
 * Shows a building's rooms by unit and floor. onCreate reads type, loudong and title from the
 * intent and posts the project uuid and loudong to Project/get_projectroom. On code 200, the data
 * string is parsed into a JSON object. show adds a heading per unit and one row per floor, top
 * floor first, and room builds a colored cell for each room.
 */
package com.base.appapplication.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.Valbean;
import com.selrivik.uvdialog.AnimUtils;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 楼栋销控图：按单元、楼层列出房间和状态。type 为 look 时只看；
 * 为 check 时（表单以 1066 打开）点一间可售的房，以 1066 返回 data（房间 json）和 agent（显示文字）
 */
public class MapModeActivity extends SlidingActivity {
    //房间状态 0 可售 1 已售 2 保留
    static final String[] STATES = {"可售", "已售", "保留"};
    /**
     * Indexed by the same state as STATES; a state outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in room.
     */
    static final String[] COLORS = {"#DFF3E4", "#F8D7DA", "#FFF3CD"};

    LinearLayout units;
    /**
     * Only "check" makes cells clickable; any other value, null included, is view-only.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_mode);
        cust();
        type = getIntent().getStringExtra("type");
        units = findViewById(R.id.units);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.titles)).setText(AppApplication.project_name + (title == null ? "" : title));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getdata();
    }

    public void getdata() {
        // String.valueOf turns a missing loudong extra into the text "null", which is then sent as
        // is.
        OkHttpUtils.post()
                .url("https://m.appserver.example/api/Project/get_projectroom")
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("loudong", String.valueOf(getIntent().getStringExtra("loudong")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every network failure shows the same timeout message, with no automatic
                        // retry.
                        Toast.makeText(MapModeActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServerData server = JSON.parseObject(response, ServerData.class);
                        // Only code 200 counts as success; the payload's data is a JSON string
                        // that is parsed a second time. Any other code shows the server's info
                        // text.
                        if (server.getCode() == 200) {
                            show(JSON.parseObject(server.getData()));
                        } else {
                            Toast.makeText(MapModeActivity.this, server.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //units: 每个单元是楼层的列表（从一楼起），每层是房间 {num, area, state} 的列表
    void show(JSONObject building) {
        // The building number is used both in the result and in the label text.
        String buildingNo = building.getString("index");
        JSONArray unitList = building.getJSONArray("units");
        units.removeAllViews();
        for (int unit = 0; unit < unitList.size(); unit++) {
            TextView head = new TextView(this);
            // Units are shown one-based: index 0 reads 1单元.
            head.setText((unit + 1) + "单元");
            head.setTextColor(Color.parseColor("#222222"));
            head.setPadding(0, AnimUtils.dip2px(this, 10), 0, AnimUtils.dip2px(this, 4));
            units.addView(head);
            JSONArray floors = unitList.getJSONArray(unit);
            // Counts down so the top floor is drawn first. With 3 floors, the rows read 3楼, 2楼,
            // 1楼, and level 0 ends at the bottom.
            for (int level = floors.size() - 1; level >= 0; level--) {
                LinearLayout row = new LinearLayout(this);
                TextView floor = new TextView(this);
                floor.setText((level + 1) + "楼");
                floor.setTextColor(Color.parseColor("#888888"));
                // The floor label takes a fixed 40dp column so the room cells line up.
                row.addView(floor, new LinearLayout.LayoutParams(AnimUtils.dip2px(this, 40), LinearLayout.LayoutParams.WRAP_CONTENT));
                JSONArray rooms = floors.getJSONArray(level);
                for (int r = 0; r < rooms.size(); r++) {
                    row.addView(room(rooms.getJSONObject(r), buildingNo, unit, level));
                }
                units.addView(row);
            }
        }
    }

    View room(final JSONObject room, final String buildingNo, final int unit, final int level) {
        // fastjson's getIntValue gives 0 for a missing state, so such a room shows as 可售 and can
        // be picked.
        final int state = room.getIntValue("state");
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setBackgroundColor(Color.parseColor(COLORS[state]));
        int pad = AnimUtils.dip2px(this, 6);
        cell.setPadding(pad, pad, pad, pad);
        TextView num = new TextView(this);
        num.setText(room.getString("num"));
        num.setTextColor(Color.parseColor("#222222"));
        TextView area = new TextView(this);
        area.setText(room.getString("area") + "㎡ " + STATES[state]);
        area.setTextColor(Color.parseColor("#444444"));
        cell.addView(num);
        cell.addView(area);
        if ("check".equals(type)) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sold or reserved room shows a toast naming its state and leaves the screen
                    // open.
                    if (state != 0) {
                        Toast.makeText(MapModeActivity.this, "该房间" + STATES[state] + ",请选择其他房间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Valbean val = new Valbean();
                    val.setA(buildingNo);
                    // B and C hold zero-based unit and floor indexes, while the agent text adds
                    // one to each. For building 7, unit 0, level 4, room 502 with area 89, the
                    // text is 7号楼1单元5楼502号房 89㎡.
                    val.setB(String.valueOf(unit));
                    val.setC(String.valueOf(level));
                    val.setD(room.getString("num"));
                    val.setArea(room.getString("area"));
                    Intent back = new Intent();
                    back.putExtra("data", JSON.toJSONString(val));
                    back.putExtra("agent", buildingNo + "号楼" + (unit + 1) + "单元" + (level + 1) + "楼" + val.getD() + "号房 " + val.getArea() + "㎡");
                    // The result comes back with code 1066 rather than RESULT_OK, so the caller
                    // must check for 1066.
                    setResult(1066, back);
                    finish();
                }
            });
        }
        // Zero width with weight 1 splits the row equally, so four rooms each take a quarter, less
        // margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // A half-pad margin on each side leaves about 6dp between neighboring cells.
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        cell.setLayoutParams(lp);
        return cell;
    }
}
