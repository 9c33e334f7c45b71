/*
 * Robolectric tests of the home tab: project switching, the work-log card, the counters, good news
 * with likes, the news list, the log history and good news by date. Each test seeds or edits the
 * fake backend store, often with HomeRoutes.log, then signs in as the agent or the admin. It
 * checks the screen text or the text of views found by id or by id@row label. Seeding before
 * sign-in fixes what the home loads at start. The history test seeds later to show that the home
 * reloads when it returns to the front.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.now.NoFooterAdapteS;
import com.base.appapplication.now.NowActivity;
import com.base.appapplication.util.Timeuni;

import org.junit.Test;

import backend.HomeRoutes;

public class HomeTest extends AppTest {

    /**
     * Account and project uuids of the seeded store; P2 is the project chosen as 锦绣江南 in the first
     * test.
     */
    static final String AGENT_ID = "9b1f0c2a-0001-4c6e-8a01-000000000001";
    static final String ADMIN_ID = "9b1f0c2a-0002-4c6e-8a01-000000000002";
    static final String P1 = "5d2e7a10-0001-4b8f-9c01-000000000001";
    static final String P2 = "5d2e7a10-0002-4b8f-9c01-000000000002";
    /**
     * The place logged with check-ins; tests look for it after the 打卡地点 label.
     */
    static final String OFFICE = "朝阳区望京街道阜通东大街6号翠湖花园售楼处";

    @Test
    public void aPickFromTheProjectListSwitchesTheProjectAndReloadsTheHome() {
        HomeRoutes.log(backend.store, AGENT_ID, P1, "4", OFFICE, "");
        signedIn(AGENT);
        assertEquals("翠湖花园", text(phone.find("select_tv_name")));
        assertTrue(phone.screen().contains("周婷-50000元"));
        assertTrue(phone.screen().contains("打卡地点：" + OFFICE));

        phone.tap("downviews");
        // The popup lists both projects in this order.
        assertTrue(phone.screen(), phone.screen().contains("-- popup\nvi: 翠湖花园\nvi: 锦绣江南"));
        phone.tap("锦绣江南");
        assertTrue(phone.popup() == null);
        assertEquals("锦绣江南", text(phone.find("select_tv_name")));
        // The pick sets the global project uuid to P2. The P1 entries seen before drop off the
        // reloaded home.
        assertEquals(P2, AppApplication.project_uuid);
        assertFalse(phone.screen().contains("周婷-50000元"));
        assertFalse(phone.screen().contains("打卡地点：" + OFFICE));
    }

    @Test
    public void aRecordAfterAWorkNoteInTheSameRowShowsItsPlace() {
        // The work note is logged in P1 and the check-in with a place in P2, so the place only
        // shows after switching to P2.
        HomeRoutes.log(backend.store, AGENT_ID, P1, "10", "", "整理客户资料");
        HomeRoutes.log(backend.store, AGENT_ID, P2, "4", OFFICE, "");
        signedIn(AGENT);
        assertTrue(phone.screen().contains("其他工作:整理客户资料"));
        phone.tap("downviews");
        phone.tap("锦绣江南");
        assertTrue(phone.screen(), phone.screen().contains("打卡地点：" + OFFICE));
    }

    @Test
    public void withNoProjectToPickTheHomeLeavesNoSpinnerUp() {
        // With the projects table empty, the test logs in step by step. Neither the login nor a
        // tap on the project switch may leave a dialog open.
        backend.store.table("projects").clear();
        agreedBefore();
        phone.launch();
        phone.type("et_phone", AGENT);
        phone.tap("tv_get_vcode_btn");
        phone.type("et_vcode", backend.lastCode(AGENT));
        phone.tap("tv_next_step_btn");
        assertTrue(phone.top() instanceof MainActivity);
        assertNull(phone.dialog());
        phone.tap("downviews");
        assertNull(phone.dialog());
    }

    @Test
    public void anAgentWithNoAdminFlagAndGoodNewsWithNoTypeAreShown() {
        // Without the admin flag the account is shown the agent's title, and a good-news row with
        // no newsType falls back to the 认筹 label.
        backend.store.find("accounts", "phone", AGENT).remove("admin");
        backend.store.find("xibao", "newsNameSub", "周婷").remove("newsType");
        signedIn(AGENT);
        assertEquals("我的工作日报", text(phone.find("tv_username")));
        assertEquals("认筹", text(phone.find("datatype@周婷-50000元")));
    }

    @Test
    public void theCountersShowAnAgentHisCustomersOverTheProjectsAndAnAdminTheProjects() {
        backend.store.table("customers").clear();
        // Each row gives creator and type, all in P1: the agent made 2 (types 0 and 4) and the
        // admin made 4 (4, 5, 7, 6). The agent sees home_a 2/6, their 2 over all 6, and home_b
        // 1/2, their one type-4 row over the two in all. The admin sees plain totals, 6 and 2.
        String[][] rows = {{AGENT_ID, "0"}, {AGENT_ID, "4"}, {ADMIN_ID, "4"}, {ADMIN_ID, "5"}, {ADMIN_ID, "7"}, {ADMIN_ID, "6"}};
        for (String[] c : rows) {
            backend.store.insert("customers", new JSONObject().fluentPut("createId", c[0]).fluentPut("type", c[1]).fluentPut("projectUuid", P1));
        }
        signedIn(AGENT);
        assertEquals("2/6", text(phone.find("home_a")));
        assertEquals("1/2", text(phone.find("home_b")));
        assertEquals("0/1", text(phone.find("home_c")));
        assertEquals("0/2", text(phone.find("home_d")));

        signedIn(ADMIN);
        assertEquals("6", text(phone.find("home_a")));
        assertEquals("2", text(phone.find("home_b")));
    }

    @Test
    public void theGoodNewsShowsTheRoomOrThePriceAndALikeCountsOnceThenIsTakenBack() {
        signedIn(AGENT);
        assertTrue(phone.screen().contains("2号楼2单元6楼602号房120㎡"));
        assertEquals("0", text(phone.find("clickevent@周婷-50000元")));

        // The first tap adds one like row for the agent and raises the count to 1. A second tap
        // deletes that row and returns the count to 0.
        phone.tap("clickev@周婷-50000元");
        assertEquals("1", text(phone.find("clickevent@周婷-50000元")));
        assertEquals(1, backend.store.where("xibao_likes", "createId", AGENT_ID).stream()
                .filter(l -> l.getString("xibaoUuid").startsWith("8e1a0b00-0004")).count());
        phone.tap("clickev@周婷-50000元");
        assertEquals("0", text(phone.find("clickevent@周婷-50000元")));
        assertTrue(backend.store.where("xibao_likes", "xibaoUuid", "8e1a0b00-0004-4d00-9000-000000000004").isEmpty());
    }

    @Test
    public void theNewsShowsTheLatestThreeAndMoreListsAllEachOpeningItsText() {
        signedIn(AGENT);
        assertTrue(phone.screen().contains("本周成交喜报汇总"));
        // The home shows only the latest three news items, so this older one appears only in the
        // full list that gogao opens.
        assertFalse(phone.screen().contains("三月销售动员会通知"));
        phone.tap("本周成交喜报汇总");
        assertTrue(phone.screen(), phone.screen().contains("本周共认筹5组、认购3组"));
        phone.tap("close");

        phone.tap("gogao");
        assertTrue(phone.top() instanceof NewsActivity);
        phone.tap("三月销售动员会通知");
        assertTrue(phone.screen().contains("3月2日上午9点在售楼处召开三月销售动员会"));
    }

    @Test
    public void anAgentSeesTodaysWorkLogAndItsHistoryAndTheLogReloadsAfterTheHistory() {
        signedIn(AGENT);
        // The expected message depends on Timeuni.isup() at run time, so the test asks it as well.
        assertTrue(phone.screen().contains(Timeuni.isup() ? "还没到上班时间" : "你还没有打卡"));

        phone.tap("itemviews");
        assertTrue(phone.top() instanceof NowActivity);
        String history = phone.screen();
        // History lists newer days first.
        assertTrue(history, history.indexOf("2021-03-05") < history.indexOf("2021-03-04"));
        assertTrue(history.contains("新增客户  2021-03-04 10:00:00"));
        assertTrue(history.contains("客户来源：自然来访"));

        // This check-in is logged while history is open. It must appear once the home is back in
        // front, so the home reloads when it returns.
        HomeRoutes.log(backend.store, AGENT_ID, P1, "4", OFFICE, "");
        phone.tap("close");
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.screen().contains("打卡地点：" + OFFICE));
        assertTrue(phone.screen().contains("打卡说明：正常打卡"));
    }

    @Test
    public void anAdminSeesTheTeamAndAMembersRowOpensThatMembersHistory() {
        HomeRoutes.log(backend.store, AGENT_ID, P1, "10", "", "整理客户资料");
        signedIn(ADMIN);
        assertEquals("团队工作日报", text(phone.find("tv_username")));
        assertEquals("其他工作：整理客户资料", text(phone.find("tv_content@张伟")));
        assertEquals("1", text(phone.find("msgcount@张伟")));

        phone.tap("张伟");
        // A member's row passes that member's account uuid to the history screen as the data
        // extra.
        assertEquals(AGENT_ID, phone.top().getIntent().getStringExtra("data"));
        assertTrue(phone.screen().contains("其他工作:整理客户资料"));
        assertTrue(phone.screen().contains("上班打卡  2021-03-05 09:01:00"));
    }

    @Test
    public void theGoodNewsByDateShowsFloorsLikesAndJumpsToThePickedDay() {
        signedIn(AGENT);
        phone.tap("dateavtivits");
        assertTrue(phone.top() instanceof DateActivity);
        assertTrue(phone.screen().contains("2号楼2单元6楼602号房120㎡"));
        phone.tap("clickev@2号楼2单元6楼602号房120㎡");
        assertEquals("2", text(phone.find("clickevent@2号楼2单元6楼602号房120㎡")));

        // Year, month and day are picked in turn. After 确定 the list scrolls so that the header of
        // group 2 is the first visible item and shows the picked day.
        phone.tap("eventview");
        phone.pick("2021");
        phone.pick("03");
        phone.pick("06#2");
        phone.tap("确定");
        RecyclerView list = (RecyclerView) phone.find("rvList");
        int header = ((NoFooterAdapteS) list.getAdapter()).getPositionForGroupHeader(2);
        assertEquals(header, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("2021年03月06日", text(list.getLayoutManager().findViewByPosition(header).findViewById(R.id.tv_header)));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
