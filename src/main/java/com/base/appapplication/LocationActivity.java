/*
 * Shows the first stored user's name, role and avatar, requests fine and coarse location and, once
 * both are granted, starts the application's shared location service with a listener that fills
 * the address text and point from the first usable fix. The start and end buttons both go through
 * saveData, which posts address, point, note and user ids with event tag 4 or 5; a response code
 * of 200 sets result 1066 and closes the screen. One loading dialog field is replaced before each
 * new dialog, and onStop unregisters the listener and stops the service.
 */
package com.base.appapplication;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.util.LocationService;
import com.base.appapplication.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class LocationActivity extends SlidingActivity {
    TextView start, end,timenow,tv_address;
    EditText remake;
    /**
     * point is written by the location listener as "latitude,longitude" and sent unchanged by
     * saveData; it stays empty until a fix is accepted.
     */
    String address_str = "", point = "";
    /**
     * Shared by the locating and submitting steps; each step dismisses and replaces whatever
     * dialog is held here before showing its own.
     */
    public LoadingDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);

        // Clears the content padding and lets the window draw behind the status and navigation
        // bars, with a white navigation bar.
        contentFrameLayout.setPadding( 0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        initView();
        ImageView head = findViewById(R.id.head);
        TextView username = findViewById(R.id.username);
        TextView zhiwei = findViewById(R.id.zhiwei);
        // Precondition: the local user table must hold at least one row, since get(0) throws on an
        // empty list; saveData relies on the same.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        username.setText(user.get(0).getUsername());
        zhiwei.setText(user.get(0).getUserType());
        // The stored head_url is appended to a fixed host to form the avatar address.
        Glide.with(this).load("https://m.clockin.example"+user.get(0).getHead_url()).into(head);
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });





    }
    public void initView() {
        start =findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this class the address text is written only by the location listener, in the
                // same step that sets point, so a non-empty address also means coordinates exist.
                // Otherwise a toast says location failed and nothing is sent.
                if(!tv_address.getText().toString().trim().equals("")&&tv_address.getText().toString().trim()!=""){
                    // Tag 4 is the start button's event; onResponse pairs it with the
                    // start-of-work toast.
                    saveData( tv_address.getText().toString().trim(), remake.getText().toString().trim(),"4");
                }else{
                    ToastUtils.showRoundRectToast("定位获取失败,暂不能打卡！");
                }

            }
        });
        end =findViewById(R.id.end);
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!tv_address.getText().toString().trim().equals("")&&tv_address.getText().toString().trim()!=""){
                    // Same check as the start button, sending tag 5, which onResponse pairs with
                    // the end-of-work toast.
                    saveData( tv_address.getText().toString().trim(), remake.getText().toString().trim(),"5");
                }else{
                    ToastUtils.showRoundRectToast("定位获取失败,暂不能打卡！");
                }
            }
        });

        // These are assigned after the click listeners are attached; that works because the
        // listeners read the fields only when clicked.
        remake = findViewById(R.id.remake);
        tv_address = findViewById(R.id.tv_address);
        timenow = findViewById(R.id.timenow);



        // The service is started only when isAll is true, meaning both permissions were granted;
        // otherwise the user gets a toast asking to enable location manually.
        EsayPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                 Log.e("获取权限成功", "200");
                    if (loading != null) {
                        loading.dismiss();
                        loading = null;
                    }
                    loading = new LoadingDialog(LocationActivity.this, "正在定位...",  R.mipmap.rp_load_dark_1);
                    loading.show();
                    // The service belongs to the application object, so this screen adds its own
                    // listener to it and must remove it in onStop.
                    locationService = ((AppApplication) getApplication()).locationService;
                  //注册监听
                    locationService.registerListener(mListener);
                    locationService.start();
                    // The time is formatted once, as HH:mm:ss (for example 09:05:07), when
                    // locating starts; it is not updated afterwards.
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("HH:mm:ss");
                    long timeStamp = System.currentTimeMillis();
                    Date date = new Date(timeStamp);
                    timenow.setText(timeStampFormat.format(date));
                } else {
                    Log.e("获取权限成功部分权限未正常授予", "200");
                    ToastUtils.showRoundRectToast("请手动开启定位权限");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // quick marks a permanent denial, as the log text says. Both branches show the
                // same toast, location is never started and locationService stays null.
                if (quick) {
                    Log.e("被永久拒绝授权,请手动授予权限", "200");
                    ToastUtils.showRoundRectToast("请手动开启定位权限");
                } else {
                    Log.e("获取权限失败", "200");
                    ToastUtils.showRoundRectToast("请手动开启定位权限");
                }

            }
        });



    }
    /**
     * Replaces any open dialog, reloads the user, then posts the clock record asynchronously. The
     * address_str and remake parameters shadow the fields of the same names, so the posted address
     * and note are the trimmed strings passed in, while point comes from the field.
     */
    public void saveData(String address_str, String remake, String eventTag) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(LocationActivity.this, "请稍后...",  R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils
                .post()
                .url("https://m.clockin.example/api/Location/saveData")
                .addParams("json", "")
                .addParams("event_tag", eventTag)//签入签出
                .addParams("point", point)//坐标
                .addParams("remake", remake)//备注
                .addParams("address", address_str)//地址
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("agent", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog closes and a toast is shown; the screen
                        // stays open so the user can tap again.
                        loading.dismiss();
                        Toast.makeText(LocationActivity.this, "网络缓慢,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        loading.dismiss();
                        Log.e("A=result=", result+"=《result》");
                        ServerData base = JSON.parseObject(result, ServerData.class);
                        // Only code 200 counts as success: the toast depends on the tag, then
                        // result code 1066 is set with the launching intent before finishing. Any
                        // other code shows a failure toast and keeps the screen open.
                        if (base.getCode() == 200) {
                            if (eventTag.equals("4")){
                                ToastUtils.showRoundRectToast("上班打卡成功");
                            }
                            if (eventTag.equals("5")){
                                ToastUtils.showRoundRectToast("下班打卡成功");
                            }
                            setResult(1066, getIntent());
                            finish();

                        } else {
                            ToastUtils.showRoundRectToast("打卡失败");
                        }

                    }
                });

    }
    /**
     * Stays null until both permissions are granted, which is why onStop checks it.
     */
    private LocationService locationService;
    //定位结果回调,重写BDAbstractLocationListener方法
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is ignored when it is null, when its type is a server error, or before the
            // address view has been looked up.
            if (null != location && location.getLocType() != BDLocation.TypeServerError && tv_address!=null) {
                // Only the first accepted fix is used: once the address text is non-empty, later
                // callbacks change nothing.
                if(tv_address.getText().toString().trim().equals("")){

                    // Uses the first point of interest when the list has any, otherwise none.
                    Poi poi = location.getPoiList() == null || location.getPoiList().isEmpty() ? null : location.getPoiList().get(0);
                    // A fix without a district, or arriving with no dialog in the field, is
                    // skipped and the next callback is tried. The address joins district, town,
                    // street and number plus the point-of-interest name; point is latitude then
                    // longitude, so 31.2304 and 121.4737 give "31.2304,121.4737".
                    if(loading!=null&&location.getDistrict()!=null){
                        loading.dismiss();
                        tv_address.setText(location.getDistrict() +location.getTown() + location.getStreet() + location.getStreetNumber()+(poi == null ? "" : poi.getName()));
                        point = location.getLatitude() + "," + location.getLongitude();
                    }


                }
            }
        }

        /**
         * 连接热点信息回调
         */
        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        /**
         * 定位诊断信息回调
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Builds a reason text from the pair of location type and diagnostic type. Only the
            // listed pairs append a reason and the raw message; any other combination leaves just
            // the prefix.
            StringBuffer sb = new StringBuffer(256);
            sb.append("诊断结果: ");
            if (locType == BDLocation.TypeNetWorkLocation) {//网络定位
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
        }
    };
    //在onStop()方法中停止client服务。
    @Override
    protected void onStop() {
        // 未获得定位权限时定位服务未被初始化
        if (locationService != null) {
            // Removes this screen's listener from the shared service first, then stops the
            // service.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }
}
