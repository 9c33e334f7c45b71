/*
 * Takes customers through each deal stage from the detail screen: intent, subscription, handling,
 * completion, withdrawal and payments. Each test checks the saved customer type, the worklog and
 * xibao rows and the room state. Most forms need a photo, added through the gallery and waited on
 * until the upload ends. Several tests check that the typed ID card number never reached the
 * system log.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.addinfo.AddInfoActivity;
import com.base.appapplication.banli.RengouToActivity;
import com.base.appapplication.chient.RenchouActivity;
import com.base.appapplication.finash.FinashActivity;
import com.base.appapplication.view.AddrengouActivity;
import com.base.appapplication.view.TuiActivity;

import backend.Reply;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

public class DealTest extends AppTest {

    /**
     * uuids of seeded customers, as the tests use them: one in 登记客户, one in 认筹客户 and one in 认购客户.
     */
    static final String CHEN = "c0570e00-0001-4a00-8000-000000000001";
    static final String ZHOU = "c0570e00-0004-4a00-8000-000000000004";
    static final String WU = "c0570e00-0005-4a00-8000-000000000005";

    private JSONObject customer(String uuid) {
        return backend.store.find("customers", "uuid", uuid);
    }

    /** The latest entry of a table of the stand-in. */
    private JSONObject last(String table) {
        // Rows are read by index, so the newest appended row is at size minus one, and an empty
        // table would throw.
        return backend.store.table(table).getJSONObject(backend.store.table(table).size() - 1);
    }

    /** Adds a photo through the add tile: 相册 (the prompts allowed), a picture of the gallery ticked, then the upload. */
    private void photo(RecyclerView grid) throws Exception {
        // uploaded(grid, n) waits for n + 1 items, so passing the count taken before waits for
        // exactly one new tile.
        int before = grid.getAdapter().getItemCount();
        phone.tap("+ 添加照片");
        phone.tap("相册");
        pickFromGallery("IMG_0001.jpg");
        uploaded(grid, before);
    }

    /** True if the app wrote that text to the system log. */
    private static boolean logged(String text) {
        // Lines with a null message are skipped so contains is never called on null.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    private RecyclerView grid() {
        return (RecyclerView) phone.find("recycler");
    }

    /** 陈明's 认筹/认购 form filled in, up to its open time picker. */
    private void fillIntent() {
        // Starts from the 登记客户 customer's detail and fills every field but the date. That picker
        // is left open so each test decides how to close it.
        detail("登记客户", "陈明");
        phone.tap("认筹/认购");
        phone.type("carddata", "110101199001011234");
        phone.type("addressdata", "北京市朝阳区");
        phone.type("renchou_price", "20000");
        phone.type("paihao", "8");
        phone.type("remake", "首付三成");
        phone.tap("paytype");
        phone.tap("确定");
        phone.tap("renchou_time");
    }

    @Test
    public void anIntentIsRecorded() throws Exception {
        fillIntent();
        // The picker column tagged 2 is read through its private items field; its last entry, 31日,
        // fits the default January date.
        List<CharSequence> days = ReflectionHelpers.getField(phone.find("picker_container").findViewWithTag(2), "items");
        assertEquals("31日", days.get(days.size() - 1).toString());
        phone.tap("确定");
        assertEquals("2021年1月1日", ((TextView) phone.find("renchou_time")).getText().toString());
        photo(grid());
        phone.tap("保存");
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.screen(), phone.screen().contains("备注：首付三成"));
        JSONObject c = customer(CHEN);
        // Type 4 is 认筹客户. The intent also adds a worklog row with event_tag 12 and a xibao entry.
        assertEquals("4", c.getString("type"));
        assertEquals("2021年1月1日", c.getString("renchou_time"));
        assertEquals("12", last("worklog").getString("event_tag"));
        assertEquals("认筹客户", last("xibao").getString("newsType"));
        assertFalse(logged("110101199001011234"));
    }

    @Test
    public void anIntentWhoseSaveAnswersAfterTheUserLeftIsStillConfirmed() throws Exception {
        // The save endpoint replies after 500 ms, long enough for the user to press back first.
        backend.route("/api/Appapi/saveDatainfo", r -> {
            Thread.sleep(500);
            return Reply.ok();
        });
        fillIntent();
        phone.tap("确定");
        photo(grid());
        phone.find("encelbtn").performClick(); // 保存, and the user goes back before the answer
        phone.back();
        // The success toast must still arrive, with the detail screen on top, even though the form
        // was left before the reply.
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
    }

    @Test
    public void theIntentFormAsksForTheIdCard() {
        detail("登记客户", "陈明");
        phone.tap("认筹/认购");
        assertTrue(phone.top() instanceof RenchouActivity);
        phone.tap("保存");
        assertEquals("请输入身份证号", phone.toast());
        // Without an ID card number the save is refused, and the customer stays type 0.
        assertEquals("0", customer(CHEN).getString("type"));
    }

    @Test
    public void aSubscriptionIsRecordedFromTheIntentScreen() throws Exception {
        detail("认筹客户", "周婷");
        phone.tap("认筹/认购");
        // From the intent screen, 认购 opens the subscription form, and the room is chosen via the
        // picker's 确定 and then the room grid.
        phone.tap("认购");
        phone.type("card", "110101199201011234");
        phone.type("address", "北京市海淀区");
        phone.tap("fhnum");
        phone.tap("确定");
        phone.tap("301");
        assertEquals("1号楼1单元3楼301号房 89.5㎡", ((TextView) phone.find("fhnum")).getText().toString());
        phone.type("dingxiang_price", "1200000");
        phone.type("dingjing_price", "50000");
        phone.type("paydim", "首付三成");
        photo(grid());
        phone.tap("savebtn");
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
        JSONObject c = customer(ZHOU);
        assertEquals("5", c.getString("type"));
        assertEquals("1200000", c.getString("dingxiang_price"));
        // Room 301 is building 11, unit index 0, floor index 2, first room; its state becomes 1
        // once subscribed.
        JSONObject room = backend.store.find("buildings", "louhao", "11").getJSONArray("units").getJSONArray(0).getJSONArray(2).getJSONObject(0);
        assertEquals("1", room.getString("state"));
        // A subscription adds worklog event_tag 11 and a 认购客户 xibao entry.
        assertEquals("11", last("worklog").getString("event_tag"));
        assertEquals("认购客户", last("xibao").getString("newsType"));
        assertFalse(logged("110101199201011234"));
    }
    @Test
    public void aSubscriptionIsRecorded() throws Exception {
        detail("登记客户", "陈明");
        phone.tap("认购");
        assertTrue(phone.screen(), phone.screen().contains("username: 陈明"));
        phone.type("card", "110101199001011234");
        phone.type("address", "北京市朝阳区");
        phone.tap("fhnum");
        phone.tap("确定");
        phone.tap("104");
        phone.type("dingxiang_price", "980000");
        phone.type("dingjing_price", "30000");
        phone.tap("paytype");
        phone.tap("确定");
        phone.type("paydim", "一次付清");
        photo(grid());
        phone.tap("savebtn");
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
        JSONObject c = customer(CHEN);
        assertEquals("5", c.getString("type"));
        // Confirming the payment-type picker's default stores 全款.
        assertEquals("全款", c.getString("paytype"));
        // The room is stored as JSON text with keys a, b, c, d and area, here 1, 1, 0, 104 and
        // 98.2 for room 104.
        assertEquals("{\"a\":\"1\",\"area\":\"98.2\",\"b\":\"1\",\"c\":\"0\",\"d\":\"104\"}", c.getString("fhnum"));
        assertFalse(logged("110101199001011234"));
    }

    @Test
    public void aSubscriptionIsHandled() throws Exception {
        detail("认购客户", "吴刚");
        phone.tap("办理");
        String screen = phone.screen();
        // The handling form opens prefilled from the subscription's price, payment type and room.
        assertTrue(screen, screen.contains("dingxiang_price: 1580000") && screen.contains("paytype: 银行按揭"));
        assertTrue(screen, screen.contains("fhnum: 1号楼1单元6楼602号房98.5㎡"));
        phone.type("card", "110101198801011234");
        phone.type("paydim", "首付分两期");
        phone.tap("fukuan_time");
        phone.tap("确定");
        phone.type("shouqi_price", "480000");
        photo(grid());
        phone.tap("savebtn");
        assertEquals("保存成功", phone.toast());
        JSONObject c = customer(WU);
        // Handling sets type 6 and keeps the entered amount.
        assertEquals("6", c.getString("type"));
        assertEquals("480000", c.getString("shouqi_price"));
        assertFalse(logged("110101198801011234"));
    }

    @Test
    public void aDealIsCompleted() {
        detail("认购客户", "吴刚");
        phone.tap("完成");
        String screen = phone.screen();
        // The completion form shows the room, the total and the amount already paid.
        assertTrue(screen, screen.contains("fhnum: 1号楼1单元6楼602号房 98.5㎡"));
        assertTrue(screen.contains("yixiang_price: 1580000元") && screen.contains("yifu: 50000元"));
        phone.tap("finash_time");
        phone.tap("确定");
        phone.type("helpremake", "已交房");
        phone.tap("保存");
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
        JSONObject c = customer(WU);
        // Completion sets type 7 and adds a worklog row whose remake is 完成.
        assertEquals("7", c.getString("type"));
        assertEquals("已交房", c.getString("helpremake"));
        assertEquals("完成", last("worklog").getString("remake"));
    }

    @Test
    public void anIntentIsWithdrawn() throws Exception {
        detail("认筹客户", "周婷");
        phone.tap("退认");
        assertTrue(phone.screen(), phone.screen().contains("username: 周婷"));
        phone.type("carddata", "110101199201011234");
        phone.type("addressdata", "北京市海淀区");
        phone.tap("quxiang");
        phone.tap("确定");
        phone.type("tuiren", "资金不足");
        photo(grid());
        phone.tap("保存");
        assertEquals("保存成功", phone.toast());
        JSONObject c = customer(ZHOU);
        // Withdrawing puts the customer back to type 0 and keeps the reason.
        assertEquals("0", c.getString("type"));
        assertEquals("资金不足", c.getString("tuiren"));
        assertFalse(logged("110101199201011234"));
    }

    @Test
    public void aPaymentIsLogged() throws Exception {
        detail("认购客户", "吴刚");
        phone.tap("付款记录");
        String screen = phone.screen();
        // The remaining amount is the total less what was paid: 1580000 - 50000 = 1530000.
        assertTrue(screen, screen.contains("shengyu_price: 1530000元"));
        assertTrue(screen, screen.contains("fhnum: 1号楼1单元6楼602号房 98.5㎡"));
        phone.type("price_type", "首付款");
        phone.type("price", "300000");
        photo(grid());
        phone.tap("保存");
        assertEquals("保存成功", phone.toast());
        assertTrue(phone.top() instanceof UserDateilActivity);
        // Payments go into the customer's price_log array; this is its first entry.
        JSONObject pay = customer(WU).getJSONArray("price_log").getJSONObject(0);
        assertEquals("300000", pay.getString("price"));
        assertEquals("首付款", pay.getString("price_type"));
    }

    @Test
    public void aPaymentIsNotSavedWhenTheCustomerCannotBeRead() {
        detail("认购客户", "吴刚");
        // Removing the customer row makes the payment form's load fail. Saving is then refused
        // with the same toast, and the form stays open.
        backend.store.table("customers").remove(customer(WU));
        phone.tap("付款记录");
        assertEquals("获取客户信息失败", phone.toast());
        phone.tap("保存");
        assertEquals("获取客户信息失败", phone.toast());
        assertTrue(phone.top() instanceof AddInfoActivity);
    }

    /** The system recreates a form while the camera app is open; the camera's answer reaches the new screen. */
    @Test
    public void theFormsOutliveTheirRecreationWhileTheCameraIsOpen() {
        signedIn(AGENT);
        // Each form opens in edit mode for the 认购客户 and is recreated as the system would do. It is
        // then handed a camera result with request code 1, RESULT_OK and no data. The form must
        // survive and stay on top.
        for (Class<?> form : List.of(AddrengouActivity.class, RengouToActivity.class, FinashActivity.class, TuiActivity.class, AddInfoActivity.class)) {
            phone.open(new Intent(RuntimeEnvironment.getApplication(), form).putExtra("type", "edit").putExtra("uuid", WU));
            phone.stack.get(phone.stack.size() - 1).controller.recreate();
            ReflectionHelpers.callInstanceMethod(phone.top(), "onActivityResult", ClassParameter.from(int.class, 1),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
            phone.settle();
            assertTrue(form.isInstance(phone.top()));
        }
    }
}
