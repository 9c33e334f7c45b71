/*
 * Runs the app's self-update: checkupdate posts fixed version values and, when the reply code is
 * 200, hands the reply's data string to startdownload as a download URL. startdownload shows a
 * loading dialog kept in a static field and fetches the file with DUtil. On completion installApkO
 * checks the install-unknown-apps permission on newer Android. installApk then accepts the file
 * only if its package name and signatures match the running app before launching the system
 * installer. getAppProcessName supplies the name used for both the settings URI and the
 * FileProvider authority.
 */
package com.base.appapplication.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.othershe.dutil.DUtil;
import com.othershe.dutil.callback.SimpleDownloadCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class CheckUpdate {


    /**
     * Network and parse outcomes only show toasts or start a download. msg matters only for a
     * non-200 code: when it equals "message", a latest-version toast appears, otherwise that case
     * stays silent. msg must be non-null, since equals is called on it.
     */
    public static void checkupdate(Activity content, String msg) {
        OkHttpUtils
                .post()
                .url("https://m.update-host.example/api/Message/checkupdate")
                .addParams("version", "7.0.10")
                .addParams("maxv", "2.0.4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure and timeout show the same toast as a null parse below,
                        // so the user sees one message for both.
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing runs on the reply text as-is. Non-JSON text makes parsing fail
                        // before the code check; an empty reply parses to null and counts as a failure.
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data == null) {
                            ToastUtils.showRoundRectToast("超时,请稍后再试");
                        } else if (data.getCode() == 200) {
                            // The reply's data field is used directly as the download URL. The
                            // activity is kept by the callbacks until the download ends.
                            startdownload(data.getData(), content);

                        } else {
                            if (msg.equals("message"))
                                ToastUtils.showRoundRectToast("当前是最新版");
                        }
                    }
                });

    }


    /**
     * Shared across calls. startdownload dismisses and replaces any earlier dialog, so this field
     * holds at most one at a time.
     */
    public static LoadingDialog loading;

    public static void startdownload(String url, Activity content) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(content, "初始化...", R.mipmap.rp_load_dark_1);
        loading.setIsback(false);
        loading.show();
        // Downloads into a DUtil folder under external storage, split across 3 child tasks. Each
        // callback updates or dismisses the static dialog.
        DUtil.init(content)
                .path(Environment.getExternalStorageDirectory() + "/DUtil/")
                .name("正在下载更新")
                .url(url)
                .childTaskCount(3)
                .build()
                .start(new SimpleDownloadCallback() {
                    @Override
                    public void onStart(long currentSize, long totalSize, float progress) {
                        loading.setextload("正在检查完整性");

                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize, float progress) {
                        // progress is appended as a raw float with a percent sign, e.g. 42.5 shows
                        // as "42.5%".
                        loading.setextload(progress + "%");

                    }

                    @Override
                    public void onWait() {

                    }

                    @Override
                    public void onFinish(File file) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        ToastUtils.showRoundRectToast("下载完成");
                        // Installation starts only after a completed download and uses the file's
                        // absolute path.
                        installApkO(content, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(String error) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        ToastUtils.showRoundRectToast("下载失败,请稍后再试");
                    }
                });
    }


    /**
     * From Android 8.0 (API 26), an app needs the user's approval to install packages. Without it,
     * this opens the system settings screen and returns without installing; the outcome comes back
     * under request code 10086. Earlier versions go straight to installApk.
     */
    private static void installApkO(Activity context, String downloadApkPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission;

            //先获取是否有安装未知来源应用的权限
            haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();

            if (!haveInstallPermission) {//没有权限
                //去设置页面授权
                Uri packageUri = Uri.parse("package:" + getAppProcessName(context));
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                context.startActivityForResult(intent, 10086);
            } else {
                installApk(context, downloadApkPath);
            }
        } else {
            installApk(context, downloadApkPath);
        }
    }


    /**
     * 下载完成--安装
     */
    public static void installApk(Activity context, String downloadApk) {
        // The package is checked before any install intent is built; a failed check shows a toast
        // and stops.
        if (!isSignedLikeSelf(context, downloadApk)) {
            ToastUtils.showRoundRectToast("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(downloadApk);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getAppProcessName(context) + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // setFlags replaces every intent flag with NEW_TASK, and the older path passes a plain
            // file URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares the same
     * package name as the running app, and its signature array equals the installed app's element
     * by element in order. Any miss, including the running package not being found, gives false.
     */
    private static boolean isSignedLikeSelf(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(self.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Finds this process's entry by pid among running processes and returns its processName, or ""
     * if none matches. An empty result turns the callers' values into "package:" and
     * ".fileprovider".
     */
    public static String getAppProcessName(Activity context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回包名
        }
        return "";
    }


}
