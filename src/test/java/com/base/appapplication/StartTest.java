/*
 * Runs the app's start on the Robolectric phone and checks where it lands. The cases are the
 * privacy consent and its refusal, a start without network, and the automatic login of a stored
 * user against backend routes set per test. Each case is checked through the top screen, the
 * latest toast, the saved install preference or the stored user table.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MsgLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.Fail;
import backend.Raw;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForPrivacyConsentThenOpensTheLogin() {
        phone.launch();
        assertTrue(phone.screen(), phone.screen().contains("用户隐私声明"));
        phone.tap("同意");
        assertTrue(phone.top() instanceof MsgLoginActivity);
        // Agreeing must leave "yes" under the key "install" in the "install" preferences.
        assertEquals("yes", RuntimeEnvironment.getApplication()
                .getSharedPreferences("install", Context.MODE_PRIVATE).getString("install", ""));
    }

    @Test
    public void refusingThePrivacyStatementClosesTheApp() {
        phone.launch();
        phone.tap("不同意");
        // Refusing finishes every activity, so the phone's stack ends up empty.
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void withoutNetworkTheStartOffersTheSettings() {
        phone.online(false);
        phone.launch();
        assertTrue(phone.screen(), phone.screen().contains("网络异常"));
        phone.tap("设置网络");
        // The settings intent leaves the app, so the phone records it in outside instead of
        // starting it; it is the first one recorded.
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
    public void aStoredUserWithoutAProjectOrWhoseProjectsFailStillReachesTheMainScreen() {
        backend.route("/api/Appapi/homedata", r -> new ArrayList<>());
        signedIn(AGENT);
        assertTrue(phone.top() instanceof MainActivity);
        // An empty project list still reaches the main screen but leaves the project uuid as the
        // empty string.
        assertEquals("", AppApplication.project_uuid);

        backend.route("/api/Appapi/homedata", r -> {
            throw new Fail(404, "没有可用的项目");
        });
        // Relaunch keeps the stored user, so the login runs again against the failing project
        // route.
        phone.relaunch();
        // toast() only returns a toast shown since its last call, so this checks the new one.
        assertEquals("项目初始化失败,请联系管理员", phone.toast());
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void aFailedAutoLoginOpensTheLoginAndKeepsTheStoredUser() {
        backend.route("/api/Login/autologin", r -> Raw.text(502, "bad gateway"));
        signedIn(AGENT);
        assertEquals("登录失败原因-4", phone.toast());
        assertTrue(phone.top() instanceof MsgLoginActivity);
        // The failed login must not delete the single stored user row.
        assertEquals(1, DBMangeUser.get().getUserdatabaseDao().loadAll().size());
    }

    @Test
    public void aLockedStoredUserIsClearedAndSentToTheLogin() {
        // The login answers for this account as locked, so the stored user is wiped.
        signedIn("13800000003");
        assertEquals("账号锁定,请联系管理员", phone.toast());
        assertTrue(phone.top() instanceof MsgLoginActivity);
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
    }
}
