package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MsgLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForPrivacyConsentThenOpensTheLogin() {
        phone.launch();
        assertTrue(phone.screen(), phone.screen().contains("用户隐私声明"));
        phone.tap("同意");
        assertTrue(phone.top() instanceof MsgLoginActivity);
        assertEquals("yes", RuntimeEnvironment.getApplication()
                .getSharedPreferences("install", Context.MODE_PRIVATE).getString("install", ""));
    }

    @Test
    public void refusingThePrivacyStatementClosesTheApp() {
        phone.launch();
        phone.tap("不同意");
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void withoutNetworkTheStartOffersTheSettings() {
        phone.online(false);
        phone.launch();
        assertTrue(phone.screen(), phone.screen().contains("网络异常"));
        phone.tap("设置网络");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", phone.outside.get(0).getAction());
    }

    @Test
    public void aStoredUserIsLoggedInAgainAndReachesTheMainScreenWithAProject() {
        signedIn(AGENT);
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("5d2e7a10-0001-4b8f-9c01-000000000001", AppApplication.project_uuid);
        assertEquals("翠湖花园", AppApplication.project_name);
    }

    @Test
    public void aLockedStoredUserIsClearedAndSentToTheLogin() {
        signedIn("13800000003");
        assertEquals("账号锁定,请联系管理员", phone.toast());
        assertTrue(phone.top() instanceof MsgLoginActivity);
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
    }
}
