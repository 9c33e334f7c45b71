/*
 * Exercises the customer tab: per-status counts, paged lists, lookup by phone, keyword search,
 * adding a customer and the detail screen. Helpers sign in, switch tabs, bulk-add rows to the
 * backend and fake a swipe-up gesture. Assertions read the flattened screen text, where labelled
 * views appear as lines like "title_tv: ...", and the backend's customers table.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.user.SeachListActivity;

import backend.Raw;

import org.junit.Test;

public class CustomerTest extends AppTest {

    /** Logged in as that phone, on the 客户 tab. */
    private void customers(String mobile) {
        // Signing in lands on the main screen, where the tab at index 1 is the customer tab.
        signedIn(mobile);
        tab(1);
    }

    /** Taps the tab of that position in the main screen's tab strip. */
    private void tab(int position) {
        ((ViewGroup) phone.find("main_tabs")).getChildAt(position).performClick();
        // settle follows the click so the next step sees the switched tab's content.
        phone.settle();
    }

    private boolean shows(String text) {
        return phone.screen().contains(text);
    }

    @Test
    public void theTabCountsTheCustomersByStatusAndACategoryOpensItsList() {
        customers(AGENT);
        // The agent's seed data has two customers in 登记客户, one in 认筹客户 and none in 办理客户.
        assertTrue(phone.screen(), shows("userdata: 登记客户\ncount: 2"));
        assertTrue(shows("userdata: 认筹客户\ncount: 1") && shows("userdata: 办理客户\ncount: 0"));
        phone.tap("认筹客户");
        assertTrue(phone.top() instanceof UserInfoActivity);
        Intent i = phone.top().getIntent();
        // Opening a category passes its type code and list options as extras; 认筹客户 is type 4.
        assertEquals("4 none yes success", i.getStringExtra("type") + " " + i.getStringExtra("create_id") + " "
                + i.getStringExtra("isopen") + " " + i.getStringExtra("exec"));
        assertTrue(phone.screen(), shows("title_tv: 认筹客户(1)") && shows("周婷") && shows("renchou_prices: 20000元"));
    }

    /** 25 more customers of the agent, 客户10 to 客户34. */
    private void manyCustomers() {
        // Copies an existing 登记客户 row so status and owner match. It drops the uuid so no copy
        // carries the original's, and varies name, phone and createTime seconds. n from 10 to 34
        // gives 25 rows with two-digit endings.
        for (int n = 10; n < 35; n++) {
            JSONObject c = new JSONObject();
            c.putAll(backend.store.find("customers", "customName", "赵丽"));
            c.remove("uuid");
            c.put("customName", "客户" + n);
            c.put("customPhone", "139000000" + n);
            c.put("createTime", "2021-04-01 10:00:" + n);
            backend.store.insert("customers", c);
        }
    }

    /** Scrolls the list to its 20th row and swipes up at the bottom of the screen. */
    private void swipeUpAtTheBottom(RecyclerView list) {
        // Row 19 is the last row of the first page of 20, so the list sits at its end before the
        // gesture.
        list.scrollToPosition(19);
        phone.settle();
        View layout = phone.find("swipeToLoadLayout");
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        // The gesture is a down 20 px above the bottom edge, a short 40 px move, a long drag to
        // 500 px up and a release, all at one timestamp and sent straight to the swipe layout.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40},
                {MotionEvent.ACTION_MOVE, y - 500}, {MotionEvent.ACTION_UP, y - 500}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
        }
        phone.settle();
    }

    @Test
    public void aListShowsTwentyAtATimeAndSwipingUpAtTheBottomLoadsTheRest() {
        manyCustomers();
        customers(AGENT);
        phone.tap("登记客户");
        // 2 seeded rows plus 25 added make 27 in the title, while the adapter holds only the first
        // page of 20.
        assertTrue(phone.screen(), shows("title_tv: 登记客户(27)") && shows("客户34"));
        RecyclerView list = (RecyclerView) phone.find("swipe_target");
        assertEquals(20, list.getAdapter().getItemCount());
        swipeUpAtTheBottom(list);
        // The second page brings the remaining 7: 20 + 7 = 27.
        assertEquals(27, list.getAdapter().getItemCount());
    }

    @Test
    public void aListThatCannotBeFetchedStopsRefreshingAndSaysSo() {
        customers(AGENT);
        // The list endpoint is routed to a 503 reply, so the fetch fails. The list must then both
        // toast and stop its refresh spinner.
        backend.route("/api/Appapi/getcustom_infov1", r -> Raw.text(503, "busy"));
        phone.tap("登记客户");
        assertEquals("获取客户失败", phone.toast());
        assertFalse(((SwipeLayout) phone.find("swipeToLoadLayout")).isRefreshing());
    }

    @Test
    public void theAvatarBlockOfARowListsThatAgentsCustomers() {
        // The admin sees every agent's 登记客户 rows (3). Tapping an agent's block in a row narrows
        // the list to that agent, with exec set to finduser.
        customers(ADMIN);
        phone.tap("登记客户");
        assertTrue(phone.screen(), shows("title_tv: 登记客户(3)") && shows("陈明"));
        phone.tap("李娜/销售经理");
        assertEquals("finduser", phone.top().getIntent().getStringExtra("exec"));
        assertTrue(phone.screen(), shows("title_tv: 李娜的登记客户(1)") && shows("王静") && !shows("陈明"));
    }

    @Test
    public void anAgentLooksUpTheirOwnCustomerByPhoneAndOpensIt() {
        customers(AGENT);
        phone.tap("登记客户");
        phone.tap("addicon");
        // The number of the agent's own customer shows that customer's card with status and
        // receiving agent, and tapping it opens the detail.
        phone.type("et_search_content_seach", "13900000001");
        assertTrue(phone.screen(), shows("tv_names: 陈明") && shows("客户状态：登记客户") && shows("业务接待人：张伟"));
        phone.tap("陈明");
        assertTrue(phone.top() instanceof UserDateilActivity);
        assertTrue(phone.screen(), shows("客户姓名：陈明"));
    }

    @Test
    public void anotherAgentsCustomerOrAnUnknownPhoneOffersANewCustomer() {
        customers(AGENT);
        phone.tap("登记客户");
        phone.tap("addicon");
        // This number belongs to another agent's customer, so the hit leads to the search screen
        // offering 新增 instead of the detail. The add form comes prefilled with the typed number.
        phone.type("et_search_content_seach", "13900000007");
        phone.tap("王静");
        assertTrue(phone.top() instanceof SeachActivity);
        phone.tap("新增");
        assertTrue(phone.screen(), phone.top() instanceof AddUserActivity && shows("mobile: 13900000007"));
        phone.back();
        // An unregistered number shows the not-found text and still offers 新增 with that number.
        phone.type("et_search_content_seach", "13911112222");
        assertTrue(phone.screen(), shows("没有找到该客户"));
        phone.tap("新增");
        assertTrue(phone.screen(), phone.top() instanceof AddUserActivity && shows("mobile: 13911112222"));
    }

    @Test
    public void theSearchBoxFindsCustomersByKeywordAndOpensOne() {
        customers(AGENT);
        phone.tap("seach");
        assertTrue(phone.top() instanceof SeachListActivity);
        // The keyword matches only the 认筹客户 customer, and opening it passes type 4.
        phone.type("et_search_content_seach", "周");
        phone.tap("搜索");
        assertTrue(phone.screen(), shows("laiyuantexts: 周婷") && shows("goufangmudi: 认筹客户") && !shows("陈明"));
        phone.tap("周婷");
        assertTrue(phone.top() instanceof UserDateilActivity);
        assertEquals("4", phone.top().getIntent().getStringExtra("type"));
        phone.back();
        // A customer of another agent is not found by this agent's keyword search.
        phone.type("et_search_content_seach", "王静");
        phone.tap("搜索");
        assertTrue(phone.screen(), shows("没有找到该客户"));
        phone.tap("新增");
        assertTrue(phone.top() instanceof AddUserActivity);
    }

    @Test
    public void theNextPageOfSearchResultsComesBelowWhereTheUserIs() {
        manyCustomers();
        customers(AGENT);
        phone.tap("seach");
        phone.type("et_search_content_seach", "客户");
        phone.tap("搜索");
        RecyclerView list = (RecyclerView) phone.find("swipe_target");
        RecyclerView.Adapter<?> rows = list.getAdapter();
        assertEquals(20, rows.getItemCount());
        swipeUpAtTheBottom(list);
        // The keyword matches only the 25 added rows: 20, then 5. The same adapter must be
        // extended and the first visible row stays above 0, so the page is appended below without
        // jumping back to the top.
        assertSame(rows, list.getAdapter());
        assertEquals(25, rows.getItemCount());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aNewCustomerIsSavedListedAndFoundByPhone() {
        customers(AGENT);
        phone.tap("登记客户");
        phone.tap("addicon");
        phone.type("et_search_content_seach", "13911112222");
        phone.tap("新增");
        phone.type("username", "钱多多");
        phone.type("goufangmudi", "自住");
        phone.tap("保存");
        assertEquals("保存成功", phone.toast());
        JSONObject c = backend.store.find("customers", "customPhone", "13911112222");
        // The new row is type 0 and owned by the signed-in agent's id.
        assertEquals("钱多多 0 9b1f0c2a-0001-4c6e-8a01-000000000001", c.getString("customName") + " "
                + c.getString("type") + " " + c.getString("createId"));

        // Two backs return to the main screen, and switching tab 0 then 1 reloads the counts, now
        // 3.
        phone.back();
        phone.back();
        tab(0);
        tab(1);
        assertTrue(phone.screen(), shows("userdata: 登记客户\ncount: 3"));
        phone.tap("登记客户");
        assertTrue(phone.screen(), shows("title_tv: 登记客户(3)") && shows("钱多多"));
        phone.tap("addicon");
        phone.type("et_search_content_seach", "13911112222");
        assertTrue(phone.screen(), shows("tv_names: 钱多多"));
    }

    @Test
    public void aNewCustomerNeedsANameAndAPhoneNotYetRegistered() {
        customers(AGENT);
        phone.tap("登记客户");
        phone.tap("addicon");
        phone.type("et_search_content_seach", "13900000001");
        phone.tap("新增");
        // Saving with no name is refused first. With a name, an already registered phone is
        // refused, and the table still holds one row for it.
        phone.tap("保存");
        assertEquals("请输入客户姓名", phone.toast());
        phone.type("username", "陈明");
        phone.tap("保存");
        assertEquals("该客户已登记", phone.toast());
        assertEquals(1, backend.store.where("customers", "customPhone", "13900000001").size());
    }

    @Test
    public void theDetailShowsTheCustomerWithTheRecordButtons() {
        customers(AGENT);
        phone.tap("登记客户");
        phone.tap("陈明");
        assertTrue(phone.top() instanceof UserDateilActivity);
        assertTrue(phone.screen(), shows("客户姓名：陈明") && shows("联系电话：13900000001") && shows("置业顾问：张伟"));
        // Every record button must be visible on a 登记客户's detail screen.
        for (String b : new String[]{"写跟进", "认筹/认购", "认购", "办理", "完成", "退认", "付款记录"}) {
            assertTrue(b, phone.find(b).isShown());
        }
    }
}
