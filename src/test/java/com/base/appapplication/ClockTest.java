package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.cream.zxing.AuthorizedLoginActivity;
import com.base.appapplication.cream.zxing.CaptureActivity;
import com.base.appapplication.location.OtherActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ClockTest extends AppTest {

    /** The phone's geocoder: the address of the place the phone stands at. */
    @Implements(Geocoder.class)
    public static class GeocoderHere {
        static Address here;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return List.of(here);
        }
    }

    @Test
    @Config(shadows = GeocoderHere.class)
    public void anAgentClocksInWhereThePhoneIsAndTheWorkLogShowsIt() {
        Address office = new Address(Locale.CHINA);
        office.setSubLocality("朝阳区");
        office.setThoroughfare("阜通东大街");
        office.setSubThoroughfare("6号");
        office.setFeatureName("翠湖花园售楼处");
        GeocoderHere.here = office;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        signedIn(AGENT);

        phone.tap("opendaka");
        assertTrue(phone.top() instanceof LocationActivity);
        phone.tap("start");
        assertEquals("定位获取失败,暂不能打卡！", phone.toast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9960);
        fix.setLongitude(116.4800);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        TextView address = (TextView) phone.find("tv_address");
        for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
            phone.settle();
        }
        assertEquals("朝阳区阜通东大街6号翠湖花园售楼处", address.getText().toString());

        phone.tap("start");
        assertEquals("上班打卡成功", phone.toast());
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.screen().contains("打卡地点：朝阳区阜通东大街6号翠湖花园售楼处"));
        List<JSONObject> clockIns = backend.store.where("worklog", "event_tag", "4");
        JSONObject saved = clockIns.get(clockIns.size() - 1);
        assertEquals("朝阳区阜通东大街6号翠湖花园售楼处", saved.getString("address"));
        String[] point = saved.getString("point").split(",");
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
        assertEquals("10", backend.store.find("worklog", "remake", "整理客户资料，回访三组意向客户").getString("event_tag"));
    }

    @Test
    public void scanningAPcsQrCodeAfterAllowingTheCameraLogsThePcIn() throws Exception {
        signedIn(AGENT);
        phone.tap("sacodes");
        Activity main = phone.top();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] allowed = new int[asked.requestedPermissions.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        phone.settle();
        assertTrue(phone.top() instanceof CaptureActivity);

        Camera camera = ReflectionHelpers.getField(phone.top(), "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://pc.app-host.example/login?code=PC7788"));
        phone.settle();
        assertTrue(phone.top() instanceof AuthorizedLoginActivity);
        assertEquals("pending", backend.store.find("pc_logins", "code", "PC7788").getString("state"));

        phone.tap("tv_confirm_btn");
        assertTrue(phone.top() instanceof MainActivity);
        JSONObject login = backend.store.find("pc_logins", "code", "PC7788");
        assertEquals("authorized", login.getString("state"));
        assertEquals(HomeTest.AGENT_ID, login.getString("userUuid"));
    }

    @Test
    public void aCodeAlreadyUsedIsRefused() {
        backend.store.insert("pc_logins", new JSONObject().fluentPut("code", "USED1").fluentPut("state", "authorized"));
        agreedBefore();
        storedUser(AGENT);
        phone.open(new Intent(RuntimeEnvironment.getApplication(), AuthorizedLoginActivity.class).putExtra("info", "USED1"));
        phone.tap("tv_confirm_btn");
        assertEquals("授权失败,请重新扫码", phone.toast());
        assertTrue(phone.top() instanceof AuthorizedLoginActivity);
    }

    /** A preview frame (NV21) of the camera showing that text as a QR code. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
