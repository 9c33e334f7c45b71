package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.gdr.NewWriteFollowActivity;

import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowTest extends AppTest {

    static final String CUSTOMER = "c0570e00-0001-4a00-8000-000000000001";

    /** Logged in, on the customer's detail screen through the 客户 tab, then 写跟进. */
    @Before
    public void openTheFollowUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        detail("登记客户", "陈明");
        phone.tap("write_follow");
        assertTrue(phone.top() instanceof NewWriteFollowActivity);
    }

    @Test
    public void aFollowUpIsSavedOnTheCustomerAndTheDetailScreenCountsIt() {
        phone.tap("select_type");
        phone.tap("确定");
        assertEquals("电话回访", text("select_type"));
        assertTrue(backend.store.table("activity_reminders").isEmpty());
        phone.tap("time_icon");
        phone.tap("确定");
        assertTrue(text("tv_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        phone.type("remake", "客户想看三居室样板间");
        phone.tap("tv_savebtn");

        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
        assertEquals("跟进次数：1", text("counta"));
        JSONObject record = customer().getJSONArray("records").getJSONObject(0);
        assertEquals("8", record.getString("type"));
        assertEquals("电话回访", record.getString("select_type"));
        assertEquals("客户想看三居室样板间", record.getString("remake"));
        assertEquals("7", backend.store.find("worklog", "address", "陈明").getString("event_tag"));
    }

    @Test
    public void theActivityReminderIsSetShownAndSwitchedOff() {
        press(phone.find("tool_switch"));
        phone.tap("settingnum");
        scroll(pickerWheel(), 6);
        phone.tap("确定");
        assertEquals("设置成功", phone.toast());
        assertEquals("7", backend.store.find("activity_reminders", "custom_id", CUSTOMER).getString("day"));

        phone.back();
        phone.tap("write_follow");
        assertEquals("已设置活动时间7天", text("settingnum"));
        assertTrue(((Switch) phone.find("tool_switch")).isChecked());
        press(phone.find("tool_switch"));
        assertEquals("请选择活动时间", text("settingnum"));
        assertTrue(backend.store.table("activity_reminders").isEmpty());
    }

    @Test
    public void photosFromTheCameraAndTheAlbumAreUploadedAndAVisitIsSavedWithThem() throws Exception {
        View visit = visitTab();
        press(visit.findViewById(R.id.select_type));
        phone.tap("确定");
        ((TextView) visit.findViewById(R.id.remake)).setText("带家人来看了样板间");
        RecyclerView grid = visit.findViewById(R.id.recycler);

        press(grid.getChildAt(0));
        phone.tap("拍照");
        Intent camera = phone.outside.get(phone.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = new FileOutputStream(new File(phone.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
            jpeg(out);
        }
        shadowOf(phone.top()).receiveResult(camera, Activity.RESULT_OK, null);
        uploaded(grid, 1);

        press(grid.getChildAt(1));
        phone.tap("相册");
        File picked = new File(phone.top().getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            jpeg(out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        phone.top().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        phone.top().finish();
        uploaded(grid, 2);

        press(grid.getChildAt(0).findViewById(R.id.iv_del));
        assertEquals(2, grid.getAdapter().getItemCount());
        press(visit.findViewById(R.id.tv_savebtn));
        assertEquals("保存成功", phone.toast());
        JSONObject record = customer().getJSONArray("records").getJSONObject(0);
        assertEquals("4", record.getString("type"));
        assertEquals("30分钟以内", record.getString("select_type"));
        String url = record.getString("image");
        assertFalse(url.contains(","));
        JSONObject object = backend.store.find("oss_objects", "key", url.substring(url.indexOf("sampleapp/")));
        assertEquals("image/jpeg", object.getString("content_type"));
        assertEquals((byte) 0xFF, object.getBytes("bytes")[0]);
        assertEquals("到访次数：1", text("countb"));
    }

    @Test
    public void aRecordNeedsItsMethodAndRemarkAndAVisitAPhoto() {
        phone.tap("tv_savebtn");
        assertEquals("请选择回访方式", phone.toast());
        phone.tap("select_type");
        phone.tap("确定");
        phone.tap("tv_savebtn");
        assertEquals("请输入备注信息", phone.toast());

        View visit = visitTab();
        press(visit.findViewById(R.id.select_type));
        phone.tap("确定");
        ((TextView) visit.findViewById(R.id.remake)).setText("到访");
        press(visit.findViewById(R.id.tv_savebtn));
        assertEquals("请选择图片", phone.toast());
        assertTrue(customer().getJSONArray("records") == null);
    }

    /** Opens the 到访 tab; its views (the 写跟进 tab's have the same ids). */
    private View visitTab() {
        phone.tap("到访");
        return ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().get(1).getView();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private JSONObject customer() {
        return backend.store.find("customers", "uuid", CUSTOMER);
    }

    private void press(View v) {
        v.performClick();
        phone.settle();
    }

    /** The wheel of the picker dialog on top. */
    private PickerView pickerWheel() {
        return find(phone.dialog().getWindow().getDecorView(), PickerView.class);
    }

    /** The user drags the wheel up by that many items, slowly, and lets it settle. */
    private static void scroll(PickerView wheel, int items) {
        float item = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f, y = wheel.getHeight() - item;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 10, y - items * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 10, y - items * item, 0));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void jpeg(OutputStream out) {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** Waits (the code waits two seconds, then compresses and uploads) until the grid shows that many photos. */
    private void uploaded(RecyclerView grid, int photos) throws InterruptedException {
        phone.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BooleanSupplier done = () -> grid.getAdapter().getItemCount() == photos + 1 && phone.dialog() == null;
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            phone.settle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
