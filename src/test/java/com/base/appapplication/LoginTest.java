/*
 * Robolectric tests for SMS-code login, its input checks, the two agreement pages and the
 * forgotten-password reset. They drive the screens through the phone helper and read the code the
 * fake backend last sent. They then check the local user database, the global project name or the
 * stored account. sendCodeAndSeeTheCountdown serves both login and reset: it asks for a code and
 * checks that the button now counts down.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.ForgetPasswordActivity;
import com.base.appapplication.user.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    @Test
    public void anAgentLogsInWithAnSmsCodeAndReachesTheMainScreen() {
        agreedBefore();
        phone.launch();
        sendCodeAndSeeTheCountdown();

        phone.type("et_vcode", backend.lastCode(AGENT));
        phone.tap("tv_next_step_btn");
        assertTrue(phone.top() instanceof MainActivity);
        // Login writes the account into the local user database and sets the current project name.
        assertEquals("zhangwei", DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getAccount());
        assertEquals("翠湖花园", AppApplication.project_name);
    }

    @Test
    public void aMalformedPhoneIsRefusedWithoutSendingAndAWrongCodeIsRejected() {
        agreedBefore();
        phone.launch();
        phone.type("et_phone", "12345");
        phone.tap("tv_get_vcode_btn");
        assertEquals("请输入正确的手机号", phone.toast());
        // A malformed number is refused before any SMS goes out, so the outbox stays empty.
        assertTrue(backend.outbox().isEmpty());

        phone.type("et_phone", AGENT);
        phone.type("et_vcode", "000000");
        phone.tap("tv_next_step_btn");
        assertEquals("验证码错误", phone.toast());
        // A wrong code leaves the local user table empty.
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
    }

    @Test
    public void theLoginScreenOpensBothAgreements() {
        agreedBefore();
        phone.launch();
        phone.tap("yinsievent");
        assertTrue(phone.screen(), phone.screen().contains("用户隐私协议"));
        assertTrue(phone.screen().contains(backend.store.find("agreements", "type", "yinsi").getString("title")));
        phone.back();
        phone.tap("openpool");
        assertTrue(phone.screen(), phone.screen().contains("用户服务协议"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        phone.open(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        sendCodeAndSeeTheCountdown();

        phone.type("et_vcode", backend.lastCode(AGENT));
        phone.tap("tv_next_step_btn");
        assertTrue(phone.top() instanceof ResetPasswordActivity);
        phone.type("ed_password", "newpass88");
        phone.type("et_password_again", "newpass88");
        phone.tap("tv_confirm_btn");
        assertEquals("密码设置成功", phone.toast());
        // The new password is written on the account in the backend store.
        assertEquals("newpass88", backend.store.find("accounts", "phone", AGENT).getString("password"));
    }

    private void sendCodeAndSeeTheCountdown() {
        phone.type("et_phone", AGENT);
        phone.tap("tv_get_vcode_btn");
        // After waiting 2, the button text ends in s, as a running countdown does.
        phone.waitFor(2);
        assertTrue(((TextView) phone.find("tv_get_vcode_btn")).getText().toString().endsWith("s"));
    }
}
