/*
 * Splash screen that gates startup. With no connected Wi-Fi or mobile network, it offers a dialog
 * that either opens this app's settings page or quits. Otherwise it shows the privacy consent
 * dialog until consent is stored in the "install" preferences, then runs processLogic.
 * processLogic waits on a countdown subscription; when that completes, it either opens
 * MsgLoginActivity or auto-logs in with the first stored loginBean. A successful auto-login
 * replaces the stored user with the server's copy, and select then fetches home data into
 * AppApplication's project fields before MainActivity opens.
 */
package com.base.appapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.storage.loginBeanDao;
import com.base.appapplication.user.MsgLoginActivity;
import com.base.appapplication.utils.ToastUtils;
import com.selrivik.uvdialog.Dialog.CommomDialog;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.selrivik.uvdialog.bean.Homebean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class SpActivity extends AppCompatActivity {

    /**
     * Countdown started in processLogic; kept so onDestroy can unsubscribe and stop the login step
     * from running after the activity is gone.
     */
    private Subscription mSubscription;

    /**
     * Length passed to RxCountDown.countDown in processLogic; the login decision waits for that
     * countdown to complete.
     */
    final int COUT_DOWN_TIME = 0;
    private int times= 0;
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    /**
     * Shared loading dialog: select dismisses any previous one before showing a new one, and
     * onDestroy dismisses whatever is left.
     */
    public LoadingDialog loading;

    /**
     * Privacy dialog built in showPrivacy; onClickAgree dismisses it and so relies on showPrivacy
     * having created it first.
     */
    Dialog dialog;

    public TextView skip_real;

    ImageView index_view;

    /**
     * Sets up an edge-to-edge window with a white navigation bar and initialises toasts, then
     * branches on connectivity: startup continues to the privacy check only when a Wi-Fi or mobile
     * network is connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp);
        Window window = getWindow();
        //取消半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //全屏布局
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);

        StatusBarUtil.setDrawable(SpActivity.this, R.drawable.write_bg);
        StatusBarUtil.setLightMode(SpActivity.this);

        // ToastUtils must be initialised before the showRoundRectToast calls made later by the
        // login and permission callbacks.
        ToastUtils.init(AppApplication.getApp());

        if (!isNetworkAvailable(this)){
            // Offline path: confirm opens this app's system settings page and leaves the splash
            // open, while cancel closes the splash; the string-content callback does nothing here.
            new CommomDialog(this, R.style.dialog, "网络异常", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if(confirm) {
                        toSelfSetting(SpActivity.this);
                    }else{
                        finish();
                    }
                }

                @Override
                public void onClick(String content, boolean confirm) {

                }
            }).setTitle("提示").setNegativeButton("退出").setPositiveButton("设置网络")
                    .show();
        }else{
            // Privacy check runs first; showPrivacy either waits for the user's answer or goes
            // straight to processLogic.
            showPrivacy();
            initSDK();
        }
    }

    /**
     * 跳转到当前应用的设置界面
     *
     * @param context
     */
    public static void toSelfSetting(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only from an Activity.
        Intent mIntent = new Intent();
        /**
         * FLAG_ACTIVITY_NEW_TASK
         * 如果设置了本标志，将开启一个新的task，并把要开启的activity放置于其中。
         * 多指栈中已经有这个Activity的task，就不会开启这个Activity，而是把那个task拿到前台。
         */
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and later the public application-details settings action is used with a
        // package: URI; older releases launch the settings app's installed-app-details screen by
        // class name with the package as an extra.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(mIntent);
    }

    private void initSDK() {

    }

    /**
     * Returns true when any entry from getAllNetworkInfo has type name WIFI or MOBILE
     * (case-insensitive) and is connected; entries of any other type are ignored, so they never
     * make this return true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取所有的网络类型信息
        NetworkInfo[] netInfos = cm.getAllNetworkInfo();
        //具体的状态的判断
        boolean hasWifiCon=false,hasMobileCon=false;
        for (NetworkInfo net : netInfos) {
            //网络类型
            String type = net.getTypeName();
            if (type.equalsIgnoreCase("WIFI") && net.isConnected()) {

                hasWifiCon= true;
            }
            if (type.equalsIgnoreCase("MOBILE") && net.isConnected()) {

                hasMobileCon= true;
            }
        }
        if (!hasWifiCon&&!hasMobileCon){
            return false;
        }
        return true;
    }

    //当前连接网络是否可用，不能用于检测在连接WIFI时是否已经连接
    public static boolean isNetWorkAvailablecheck(Context context){
        // Runs the system ping binary for a single packet to a fixed host and blocks the calling
        // thread until it exits; exit code 0 means a reply came back, and any exception from exec
        // or waitFor yields false.
        Runtime runtime = Runtime.getRuntime();
        try{
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 www.baidu.com");
            int exitValue = ipProcess.waitFor();
            if (exitValue == 0){
                return true;
            }
            else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void requestPermission_init(final Bundle savedInstanceState) {
        // Requests storage, camera, audio, location and install-packages permissions in one call;
        // the callbacks below only log and show toasts.
        EsayPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted; a partial
                        // grant also shows a toast.
                        if (all) {
                            Log.e("获取权限成功", "200");
                        } else {
                            Log.e("获取权限成功部分权限未正常授予", "200");
                            ToastUtils.showRoundRectToast("获取权限成功部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never only picks the log message; both branches show the same toast
                        // asking the user to enable permissions manually.
                        if (never) {
                            Log.e("被永久拒绝授权,请手动授予权限", "200");
                            ToastUtils.showRoundRectToast("请手动开启权限");
                        } else {
                            Log.e("获取权限失败", "200");
                            ToastUtils.showRoundRectToast("请手动开启权限");
                        }
                    }
                });
    }

    /**
     * 如果获取过登录账号，进行自动登录，否则跳转到登录界面进行登录
     */
    public void login(boolean logins) {
        // true means processLogic found a stored user and starts the auto-login request; false
        // opens message login and finishes the splash so Back does not return here.
        if(logins) {
            login();
        }else{
            Intent intent=new Intent(this, MsgLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 自动登录接口
     * 登录成功后正常跳转至主页界面
     */
    public void login() {
        // Precondition: at least one stored loginBean, because user.get(0) supplies the uuid;
        // processLogic calls this path only after checking size > 0.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()
                .url("https://m.appserver.example/api/Login/autologin")//
                .addParams("token", "")//
                .addParams("uuid", user.get(0).getUuid())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure sends the user to manual login.
                        ToastUtils.showRoundRectToast("登录失败原因-4");
                        startActivity(new Intent(SpActivity.this, MsgLoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dispatch on the server code. 200 continues the login; 406, 407 and 409
                        // each show their own toast, and any other code shows a generic one. Every
                        // non-200 path clears the stored users and opens MsgLoginActivity.
                        final ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            // Read before deleteAll, so the size checked below reflects the users
                            // stored before the refresh, not after the insert.
                            List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                            if ((user != null) && (user.size() > 0)) {
                                DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            }
                            // The server's data payload becomes the only stored user, so later
                            // get(0) reads in select see the fresh record.
                            loginBean u = JSON.parseObject(data.getData(), loginBean.class);
                            loginBeanDao user_insert = DBMangeUser.get().getUserdatabaseDao();
                            user_insert.insert(u);

                            // If the pre-refresh list was empty, the user still ends at manual
                            // login; otherwise home data is loaded before MainActivity opens.
                            if (user.size() == 0) {
                                Intent intent = new Intent(SpActivity.this, MsgLoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Both outcomes open MainActivity; Error only adds a toast, so a
                                // failed home-data request does not block entry.
                                select(new Eventss() {
                                    @Override
                                    public void Success() {
                                        Intent intent = new Intent(SpActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void Error() {
                                        ToastUtils.showRoundRectToast("项目初始化失败,请联系管理员");
                                        startActivity(new Intent(SpActivity.this, MainActivity.class));
                                        finish();
                                    }
                                });
                            }

                        } else if (data.getCode() == 406) {
                            ToastUtils.showRoundRectToast("账号锁定,请联系管理员");
                            DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            Intent intent = new Intent(SpActivity.this, MsgLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (data.getCode() == 407) {
                            ToastUtils.showRoundRectToast("禁止登录,请联系管理员");
                            DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            Intent intent = new Intent(SpActivity.this, MsgLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (data.getCode() == 409) {
                            ToastUtils.showRoundRectToast("用户名或密码错误");
                            DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            Intent intent = new Intent(SpActivity.this, MsgLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showRoundRectToast("网络缓慢,请稍后登录");
                            DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            Intent intent = new Intent(SpActivity.this, MsgLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Fetches home data for the stored user's account and project_uuid while a loading dialog
     * shows, then reports through ev. A 200 code calls Success after copying the first project's
     * uuid and name into AppApplication, if the list is non-empty; any other code or a transport
     * error calls Error. Requires a stored user, as get(0) is read.
     */
    public void select(Eventss ev) {
        // Dismiss a dialog left from an earlier call so two loading dialogs do not stack.
        if (loading != null) {
            loading.dismiss();
            loading =null;
        }
        loading = new LoadingDialog(this, "稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post()
                .url("https://m.appserver.example/api/Appapi/homedata")//
                .addParams("user", user.get(0).getAccount())//
                .addParams("project_uuid", user.get(0).getProject_uuid())//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ev.Error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData base = JSON.parseObject(response, ServerData.class);
                        if (base.getCode() == 200) {
                            // The same response is parsed twice: first as ServerData for its code,
                            // then as Homebean for its project list.
                            Homebean data = JSON.parseObject(response, Homebean.class);
                            if (!data.getData().isEmpty()) {
                                AppApplication.project_uuid = data.getData().get(0).getUuid();
                                AppApplication.project_name = data.getData().get(0).getName();
                            }
                            ev.Success();
                        }else{
                            ev.Error();
                        }
                    }
                });
    }

    /**
     * select reports the home-data result through Success or Error once the request finishes.
     */
    public interface Eventss{
        void Success();

        void Error();
    }

    public interface EvDown{
        void success();
        void error();
    }

    /**
     * 用户点击同意
     */
    public void onClickAgree(View v) {

        // Storing "yes" under "install" makes showPrivacy skip the dialog on later launches;
        // commit writes synchronously, so the flag is saved before processLogic begins login.
        SharedPreferences preferences = getSharedPreferences("install", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("install", "yes");
        editor.commit();
        dialog.dismiss();
        processLogic();
    }

    /**
     * 用户点击不同意
     */
    public void onClickDisagree(View v) {

        // Declining saves nothing, so the dialog appears again on the next launch.
        finish();
    }

    /**
     * 弹出 用户协议与隐私权限弹窗
     */
    public void showPrivacy() {

        // An absent or empty "install" value means consent has not yet been given.
        SharedPreferences mPreferencesInstall = getSharedPreferences("install", Activity.MODE_PRIVATE);
        String install = mPreferencesInstall.getString("install", "");

        if(install==null || install.equals("")){
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("用户隐私声明");
            // The two linked titles are located by the 《 character, so the first and last 《 in
            // this text must open the service and privacy titles respectively.
            String htmlStr2 = "服务协议和隐私政策 \n\n请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、位置信息等个人信息、你可以在“设置”中查看、变更、删除个人信息并管理你的权限。\n\n"
                    + "您可阅读《服务协议》和《隐私政黛》 了解详细信息。如你同意，请点击“同意”开始接收我们的服务。";
            TextView tv_content = view.findViewById(R.id.tv_content);
            // Replaced further down by the spannable version of the same text.
            tv_content.setText(Html.fromHtml(htmlStr2));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Spans go on this builder built from the raw string, so the indexes found in htmlStr2
            // line up with it.
            ssb.append(htmlStr2);
            //第一步：获取需要点击的文字位置
            int start = htmlStr2.indexOf("《");
            //第二部：为需要设置点击事件的文字设置点击事件
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    // The type extra selects the document UserPoolActivity loads: serve for the
                    // service agreement here, yinsi for the privacy text below.
                    Intent start = new Intent(SpActivity.this,UserPoolActivity.class);
                    start.putExtra("type","serve");
                    startActivity(start);
                }

                /**
                 * 单独设置每个连接的颜色
                 * @param ds
                 */
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Link drawn in custcolor with no underline.
                    super.updateDrawState(ds);
                    //修改字体颜色
                    ds.setColor(getResources().getColor(R.color.custcolor));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

            }, start, start + 6, 0);

            // Each span runs from start to start + 6, which covers the six characters of a
            // bracketed title such as 《服务协议》, both brackets included.
            start = htmlStr2.lastIndexOf("《");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent start = new Intent(SpActivity.this,UserPoolActivity.class);
                    start.putExtra("type","yinsi");
                    startActivity(start);
                }

                /**
                 * 单独设置每个连接的颜色
                 * @param ds
                 */
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //修改字体颜色
                    ds.setColor(getResources().getColor(R.color.custcolor));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

            }, start, start + 6, 0);

            //第三步：设置点击事件对象和标记（一定要设置，否则点击不生效）
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());


            //第四步：为TextView设置内容（这里很重要也很容易忽视，如果为String，会导致效果失效）
            tv_content.setText(ssb, TextView.BufferType.SPANNABLE);

            // The dialog is shown first and its window resized afterwards.
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .show();

            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕尺寸
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes() ;
            // Width is 4/5 of the screen and height half the screen plus 120 px; for example, a
            // 1080x2340 display gives 864 by 1290.
            params.width = dm.widthPixels * 4 / 5;
            params.height = (dm.heightPixels * 1 / 2) + 120;
            dialog.getWindow().setAttributes(params);
            // Removes the default dialog background so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //点击对话框之外的其他区域，dialog不会消失
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Every key, Back included, is consumed, so the dialog can only be left
                    // through the agree or disagree handlers.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    //屏蔽所有按键，包括返回键
                    return true;
                }
            });
        }
        else{
            // Consent is already stored, so go straight to the login step.
            processLogic();
        }
    }

    private void startService() {
    }

    protected void processLogic() {

        // The login decision happens only in onCompleted; onNext ticks and onError do nothing.
        mSubscription = RxCountDown.countDown(COUT_DOWN_TIME).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // A null or empty user table leads to manual login; any stored user triggers
                // auto-login.
                List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                if (user != null){
                    if(user.size() > 0){
                        login(true);
                    }else{
                        login(false);
                    }
                }else{
                    login(false);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {

            }
        });
    }

    @Override
    public void onDestroy(){
        // Unsubscribing keeps onCompleted from starting login after destruction, and dismissing
        // the loading dialog releases its window with the activity.
        if (mSubscription != null) mSubscription.unsubscribe();
        if (loading != null) loading.dismiss();
        super.onDestroy();
    }

}
