/*
 * Drives clock-in, work notes and the PC QR login as the signed-in agent, using the phone helper.
 * Each test checks both what the screen shows and what the backend stored.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.cream.zxing.AuthorizedLoginActivity;
import com.base.appapplication.cream.zxing.CaptureActivity;
import com.base.appapplication.location.OtherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class ClockTest extends AppTest {

    @Test
    public void anAgentClocksInWhereThePhoneIsAndTheWorkLogShowsIt() {
        signedIn(AGENT);
        phone.tap("opendaka");
        assertTrue(phone.top() instanceof LocationActivity);
        // Denying the location prompt leaves no position, so start must be refused with a toast
        // and no clock-in saved.
        phone.answer(false);
        phone.tap("start");
        assertEquals("定位获取失败,暂不能打卡！", phone.toast());

        phone.back();
        // Reopening the screen asks again. Allowing it lets the phone report a position, whose
        // address then fills tv_address.
        phone.tap("opendaka");
        phone.answer(true);
        assertEquals("朝阳区阜通东大街6号翠湖花园售楼处", ((TextView) phone.find("tv_address")).getText().toString());
        phone.tap("start");
        assertEquals("上班打卡成功", phone.toast());
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.screen().contains("打卡地点：朝阳区阜通东大街6号翠湖花园售楼处"));
        // Clock-ins are worklog rows with event_tag 4. The last one is taken because earlier rows
        // may exist.
        List<JSONObject> clockIns = backend.store.where("worklog", "event_tag", "4");
        JSONObject saved = clockIns.get(clockIns.size() - 1);
        assertEquals("朝阳区阜通东大街6号翠湖花园售楼处", saved.getString("address"));
        String[] point = saved.getString("point").split(",");
        // point is two comma-separated numbers, and each is compared within 0.02.
        assertEquals(40.00, Double.parseDouble(point[0]), 0.02);
        assertEquals(116.49, Double.parseDouble(point[1]), 0.02);
    }

    @Test
    public void aWorkNoteNeedsItsTextAndThenShowsInTheWorkLog() {
        signedIn(AGENT);
        phone.tap("startdata");
        assertTrue(phone.top() instanceof OtherActivity);
        phone.tap("submitbtn");
        assertEquals("请输入工作内容", phone.toast());

        phone.type("remake", "整理客户资料，回访三组意向客户");
        phone.tap("submitbtn");
        assertEquals("工作提交完成", phone.toast());
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.screen().contains("其他工作:整理客户资料，回访三组意向客户"));
        // Work notes are saved with event_tag 10 and found here by their exact text.
        assertEquals("10", backend.store.find("worklog", "remake", "整理客户资料，回访三组意向客户").getString("event_tag"));
    }

    @Test
    public void scanningAPcsQrCodeAfterAllowingTheCameraLogsThePcIn() throws Exception {
        signedIn(AGENT);
        phone.tap("sacodes");
        // The scan button first asks for the camera permission, and the capture screen opens only
        // after it is allowed.
        assertTrue(Arrays.asList(phone.asked()).contains(Manifest.permission.CAMERA));
        phone.answer(true);
        assertTrue(phone.top() instanceof CaptureActivity);

        phone.scan("https://pc.app-host.example/login?code=PC7788");
        assertTrue(phone.top() instanceof AuthorizedLoginActivity);
        // Scanning alone already registers the code as pending, before the user confirms anything.
        assertEquals("pending", backend.store.find("pc_logins", "code", "PC7788").getString("state"));

        phone.tap("tv_confirm_btn");
        assertTrue(phone.top() instanceof MainActivity);
        JSONObject login = backend.store.find("pc_logins", "code", "PC7788");
        assertEquals("authorized", login.getString("state"));
        // Confirming marks the login authorized and links it to the agent's user id.
        assertEquals(HomeTest.AGENT_ID, login.getString("userUuid"));
    }

    @Test
    public void aCodeAlreadyUsedIsRefused() {
        // Seeds a code that is already authorized, then opens the confirm screen directly with
        // that code in the info extra, skipping the scanner.
        backend.store.insert("pc_logins", new JSONObject().fluentPut("code", "USED1").fluentPut("state", "authorized"));
        agreedBefore();
        storedUser(AGENT);
        phone.open(new Intent(RuntimeEnvironment.getApplication(), AuthorizedLoginActivity.class).putExtra("info", "USED1"));
        phone.tap("tv_confirm_btn");
        assertEquals("授权失败,请重新扫码", phone.toast());
        // When the code is refused, the user stays on the confirm screen.
        assertTrue(phone.top() instanceof AuthorizedLoginActivity);
    }
}
