/*
 * Robolectric tests for writing a follow-up on one seeded customer, starting each time on its 写跟进
 * screen. They drive the screen through the phone helper and then read what the fake backend
 * stored: the customer's records array, the worklog, the activity_reminders table and uploaded
 * storage objects. A phone follow-up, an activity reminder, a visit with photos, an upload that
 * cannot start and the checks made on saving each have a test.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.gdr.NewWriteFollowActivity;

import backend.Backend;
import backend.Raw;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Native graphics mode gives real bitmaps, so the photos taken and picked here are real images.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowTest extends AppTest {

    /**
     * Uuid of the customer that receives the follow-ups; it is matched against uuid in customers
     * and custom_id in activity_reminders.
     */
    static final String CUSTOMER = "c0570e00-0001-4a00-8000-000000000001";

    /** Logged in, on the customer's detail screen through the 客户 tab, then 写跟进 (its storage prompt allowed). */
    @Before
    public void openTheFollowUp() {
        detail("登记客户", "陈明");
        phone.tap("write_follow");
        assertTrue(phone.top() instanceof NewWriteFollowActivity);
        // The storage permission prompt comes up once the screen opens and must be answered before
        // the tests tap anything.
        phone.answer(true);
    }

    @Test
    public void aFollowUpIsSavedOnTheCustomerAndTheDetailScreenCountsIt() {
        phone.tap("select_type");
        // Confirming the picker unchanged chooses 电话回访.
        phone.tap("确定");
        assertEquals("电话回访", text("select_type"));
        // While the reminder switch is off, choosing a method writes no reminder.
        assertTrue(backend.store.table("activity_reminders").isEmpty());
        phone.tap("time_icon");
        phone.tap("确定");
        // The chosen time shows as year-month-day hour:minute.
        assertTrue(text("tv_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        phone.type("remake", "客户想看三居室样板间");
        phone.tap("tv_savebtn");

        assertEquals("保存成功", phone.toast());
        // After saving, the app is back on the detail screen, and its follow-up counter has gone
        // from nothing to 1.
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
        // Turning the switch on brings up settingnum; picking 7天 and confirming stores a reminder
        // whose day is 7.
        phone.tap("tool_switch");
        phone.tap("settingnum");
        phone.pick("7天");
        phone.tap("确定");
        assertEquals("设置成功", phone.toast());
        assertEquals("7", backend.store.find("activity_reminders", "custom_id", CUSTOMER).getString("day"));

        // Going back and reopening 写跟进 shows that the stored reminder is loaded again. Switching
        // it off hides the field and deletes the stored row.
        phone.back();
        phone.tap("write_follow");
        assertEquals("已设置活动时间7天", text("settingnum"));
        assertTrue(((Switch) phone.find("tool_switch")).isChecked());
        phone.tap("tool_switch");
        assertFalse(phone.screen().contains("settingnum"));
        assertTrue(backend.store.table("activity_reminders").isEmpty());
    }

    @Test
    public void photosFromTheCameraAndTheAlbumAreUploadedAndAVisitIsSavedWithThem() throws Exception {
        // The existing storage handler is fetched before it is replaced. The wrapper can then
        // record every PUT path and still pass each request on to it.
        Map<String, Backend.Handler> prefixes = ReflectionHelpers.getField(backend, "prefixes");
        Backend.Handler storage = prefixes.get("/sampleapp/");
        List<String> puts = new CopyOnWriteArrayList<>();
        backend.prefix("/sampleapp/", r -> {
            if (r.method.equals("PUT")) puts.add(r.path);
            return storage.handle(r);
        });
        phone.tap("到访");
        phone.tap("select_type");
        phone.tap("确定");
        assertTrue(backend.store.table("activity_reminders").isEmpty());
        phone.type("remake", "带家人来看了样板间");
        RecyclerView grid = (RecyclerView) phone.find("recycler");

        phone.tap("+ 添加照片");
        phone.tap("拍照");
        allow();
        phone.photo();
        uploaded(grid, 1);

        phone.tap("+ 添加照片");
        phone.tap("相册");
        pickFromGallery("IMG_0002.jpg");
        uploaded(grid, 2);
        assertEquals(2, puts.size());

        // Deleting one of the two photos leaves 2 grid items, while the failed-upload test sees 1
        // with no photo, so the count holds one item beyond the photos.
        phone.tap("删除");
        assertEquals(2, grid.getAdapter().getItemCount());
        phone.tap("tv_savebtn");
        assertEquals("保存成功", phone.toast());
        JSONObject record = customer().getJSONArray("records").getJSONObject(0);
        assertEquals("4", record.getString("type"));
        assertEquals("30分钟以内", record.getString("select_type"));
        String url = record.getString("image");
        // With no comma, the saved record carries a single image URL.
        assertFalse(url.contains(","));
        // The stored object is found by its key from sampleapp/ onwards. Its first byte, 0xFF,
        // opens every JPEG marker.
        JSONObject object = backend.store.find("oss_objects", "key", url.substring(url.indexOf("sampleapp/")));
        assertEquals("image/jpeg", object.getString("content_type"));
        assertEquals((byte) 0xFF, object.getBytes("bytes")[0]);
        assertEquals("到访次数：1", text("countb"));
    }

    @Test
    public void aPhotoWhoseUploadCannotStartClosesTheProgressDialog() {
        // The upload-credentials route fails with 503, so no upload can begin.
        backend.route("/api/Home/osssts", r -> Raw.text(503, "busy"));
        RecyclerView grid = (RecyclerView) phone.find("recycler");
        phone.tap("+ 添加照片");
        phone.tap("相册");
        pickFromGallery("IMG_0002.jpg");
        // After waiting 3, the app must have shown the timeout toast and closed its progress
        // dialog, and the grid stays at 1 item.
        phone.waitFor(3);
        assertEquals("超时,请稍后再试", phone.toast());
        assertNull(phone.dialog());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aRecordNeedsItsMethodAndRemarkAndAVisitAPhoto() {
        // Checks run in order: the method first, then the remark, then a picture for a visit. Each
        // failure shows one toast and saves nothing, so records stays null at the end.
        phone.tap("tv_savebtn");
        assertEquals("请选择回访方式", phone.toast());
        phone.tap("select_type");
        phone.tap("确定");
        phone.tap("tv_savebtn");
        assertEquals("请输入备注信息", phone.toast());

        phone.tap("到访");
        phone.tap("select_type");
        phone.tap("确定");
        phone.type("remake", "到访");
        phone.tap("tv_savebtn");
        assertEquals("请选择图片", phone.toast());
        assertTrue(customer().getJSONArray("records") == null);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private JSONObject customer() {
        return backend.store.find("customers", "uuid", CUSTOMER);
    }
}
