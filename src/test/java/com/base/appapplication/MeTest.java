/*
 * Robolectric tests for the 我的 tab: the shown agent, profile edits with a camera avatar, the
 * update check and install, the two calculators and logout. onMeTab signs in and opens the tab,
 * and agent() reads the account back from the fake backend store. For updates, signing() first
 * sets what the package manager reports for the app and for the downloaded archive.
 * checkForUpdate() then starts the check and settles until the download dialog closes. The tests
 * then read the intents sent outside the app or the toast.
 */
package com.base.appapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MsgLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Raw;

/** The 我的 tab and the screens it opens. */
public class MeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logged in as the agent, on the 我的 tab. */
    private void onMeTab() {
        signedIn(AGENT);
        phone.tap("我的");
    }

    private JSONObject agent() {
        return backend.store.find("accounts", "phone", AGENT);
    }

    @Test
    public void theMeTabShowsTheLoggedInAgent() {
        onMeTab();
        assertTrue(phone.screen(), phone.screen().contains("tvName: 张伟\nzhiwei: 置业顾问"));
    }

    @Test
    public void anAccountWithoutANameIsOfferedTheLogin() {
        // An empty username makes the tab offer the login in place of a name.
        agent().put("username", "");
        onMeTab();
        phone.tap("未登录，点击登录");
        assertTrue(phone.top() instanceof MsgLoginActivity);
    }

    @Test
    public void theProfileIsSavedWithACameraAvatarAndMeShowsIt() throws Exception {
        onMeTab();
        phone.tap("编辑资料");
        assertTrue(phone.screen(), phone.screen().contains("nickname: 张伟\n") && phone.screen().contains("tcsex: 男"));
        phone.type("nickname", "张伟伟");
        phone.tap("tcsex");
        phone.tap("确定");
        phone.tap("avatar_head");
        phone.tap("拍照");
        phone.answer(true);
        phone.photo();
        phone.tap("提交");

        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.screen(), phone.screen().contains("tvName: 张伟伟"));
        // Confirming the sex picker unchanged stores sex 0.
        assertEquals("0", agent().getString("sex"));
        String head = agent().getString("head_url");
        // The camera's shot lands in the app's external pictures dir. The upload stored under
        // head_url must hold the same bytes, and the local user row keeps that URL too.
        File[] shots = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(Files.readAllBytes(shots[0].toPath()), backend.store.find("uploads", "path", head).getBytes("bytes"));
        assertEquals(head, DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getHead_url());
    }

    /** This app's signing, and the phone's package parser reading the downloaded file as signed alike (or not). */
    private void signing(boolean downloadSignedAlike) {
        PackageManager pm = app.getPackageManager();
        // The app's own package info gets these signatures. The archive info registered for the
        // download path carries the same ones or a different one, which decides whether the
        // install goes ahead.
        Signature[] ours = {new Signature("308201a2")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = ours;
        // Install requests are allowed, so only the signature comparison can stop the install.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        PackageInfo apk = new PackageInfo();
        apk.packageName = app.getPackageName();
        apk.signatures = downloadSignedAlike ? ours : new Signature[]{new Signature("30820bad")};
        shadowOf(pm).setPackageArchiveInfo(Environment.getExternalStorageDirectory() + "/DUtil/正在下载更新", apk);
    }

    private void checkForUpdate() {
        onMeTab();
        phone.tap("关于我们");
        assertTrue(phone.screen(), phone.screen().contains("iv_code: 版本号：1"));
        phone.tap("检查更新");
        // Settles up to 50 times, stopping as soon as no dialog is open.
        for (int i = 0; i < 50 && phone.dialog() != null; i++) {
            phone.settle(); // the download's progress dialog closes when it is done
        }
    }

    @Test
    public void aboutShowsTheVersionAndInstallsTheNewRelease() throws Exception {
        signing(true);
        checkForUpdate();
        // The install goes out as an ACTION_VIEW intent for an APK over a content URI. The
        // downloaded file holds the body the backend served for the release.
        Intent install = phone.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("APK ancheng-7.1.0.apk version 7.1.0", new String(Files.readAllBytes(
                Paths.get(Environment.getExternalStorageDirectory() + "/DUtil/正在下载更新")), "UTF-8"));
    }

    @Test
    public void anUpdateNotSignedLikeTheAppIsNotInstalledAndTheLatestIsReported() {
        signing(false);
        checkForUpdate();
        // A signature mismatch shows a failure toast and sends no install intent.
        assertEquals("安装包校验失败", phone.toast());
        assertTrue(phone.outside.isEmpty());

        // With the release record's version changed to this value, the same check reports the app
        // as current.
        backend.store.table("releases").getJSONObject(0).put("version", "7.0.10");
        phone.tap("检查更新");
        assertEquals("当前是最新版", phone.toast());
    }

    @Test
    public void aFailedDownloadOrAnEmptyUpdateReplyIsReportedAndLeavesNoDialog() {
        signing(true);
        // A 404 for the APK must still close the progress dialog and show the download failure
        // toast.
        backend.route("/download/ancheng-7.1.0.apk", r -> Raw.text(404, "no file"));
        checkForUpdate();
        assertEquals(null, phone.dialog());
        assertEquals("下载失败,请稍后再试", phone.toast());

        // An empty body from the update check is reported as a timeout and starts nothing.
        backend.route("/api/Message/checkupdate", r -> Raw.of("application/json", new byte[0]));
        phone.tap("检查更新");
        assertEquals("超时,请稍后再试", phone.toast());
        assertTrue(phone.outside.isEmpty());
    }

    @Test
    public void theCalculatorDoesTheSums() {
        onMeTab();
        phone.tap("计算器");
        // Each row is the keys tapped, then the expected display. Rows carry on without clearing,
        // so 15 ÷ 4 shows 3.75. Operators apply left to right: 7 - 9 × 2 gives (7 - 9) × 2 = -4,
        // not -11. .1 + .2 shows 0.3 with no float tail, and C resets to 0.
        String[][] sums = {{"1", "2", "+", "3", "=", "15"}, {"÷", "4", "=", "3.75"}, {"÷", "0", "=", "错误"},
                {".", "1", "+", ".", "2", "=", "0.3"}, {"7", "-", "9", "×", "2", "=", "-4"}, {"C", "0"}};
        for (String[] sum : sums) {
            for (int i = 0; i < sum.length - 1; i++) {
                phone.tap(sum[i]);
            }
            assertTrue(phone.screen(), phone.screen().contains("calc_screen: " + sum[sum.length - 1] + "\n"));
        }
    }

    @Test
    public void theMortgageCalculatorUsesTheSeededRates() {
        onMeTab();
        phone.tap("房贷计算器");
        phone.tap("计算");
        // An empty amount and then a lone dot both count as no amount; once an amount is typed, a
        // rate is required.
        assertEquals("请输入贷款金额", phone.toast());
        phone.type("formItemContent", ".");
        phone.tap("计算");
        assertEquals("请输入贷款金额", phone.toast());
        phone.type("formItemContent", "100");
        phone.tap("计算");
        assertEquals("请选择利率", phone.toast());
        phone.tap("贷款利率");
        // Confirming both pickers unchanged gives 4.9% and 1 year of 12 payments.
        phone.tap("确定");
        phone.tap("贷款年限");
        phone.tap("确定");
        phone.tap("计算");
        // 85561.66 equals equal monthly payments on 1,000,000 at 4.9% a year over 12 months, so
        // the 100 typed is taken as 1,000,000.
        assertTrue(phone.screen(), phone.screen().contains("1年(12期)\n贷款利率\ntextViewContent: 工商银行 4.9%\n每月还款(元)\nresult_data: 85561.66"));
    }

    @Test
    public void loggingOutClearsTheUserAndStartsOverAtTheLogin() {
        onMeTab();
        phone.tap("退出登录");
        assertTrue(phone.screen(), phone.screen().contains("退出登录?"));
        phone.tap("确认");
        // Confirming clears the local user table and lands on the SMS login screen.
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
        assertTrue(phone.top() instanceof MsgLoginActivity);
    }
}
