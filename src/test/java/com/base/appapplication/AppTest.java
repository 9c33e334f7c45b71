package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;

import backend.Backend;
import backend.Redirect;
import backend.Store;
import device.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in, points the app at it and gives each test a fresh phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.Places.class)
public abstract class AppTest {

    /**
     * Phone numbers of two accounts the backend store holds; tests log in as the agent or the
     * admin by them.
     */
    public static final String AGENT = "13800000001";
    public static final String ADMIN = "13800000002";

    protected Backend backend;
    protected Phone phone;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        // The app's requests go to whatever port the backend reports.
        Redirect.install(backend.port());
        phone = new Phone();
        // These statics outlive a test, so each test starts with no project chosen.
        AppApplication.project_uuid = "";
        AppApplication.project_name = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Any request recorded as plain http fails the test.
        assertEquals("asked for over plain http", "[]", backend.cleartext.toString());
    }

    /** The user allows every permission the phone asks for. */
    protected void allow() {
        // Answers yes until nothing more is asked, so a chain of prompts is granted in full.
        while (phone.asked() != null) {
            phone.answer(true);
        }
    }

    /** In the photo picker that 相册 opened (its prompts allowed), the user ticks that picture and confirms. */
    protected void pickFromGallery(String picture) {
        allow();
        phone.tap(picture);
        // Picks the whole screen line like "完成(1/9)" and taps it, so the confirm button is found
        // whatever its limit.
        phone.tap(phone.screen().replaceAll("(?s).*\n(完成\\(1/\\d+\\))\n.*", "$1"));
    }

    /** The privacy dialog was agreed to on an earlier start. */
    protected void agreedBefore() {
        // commit writes at once, so the flag is in place before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("install", Context.MODE_PRIVATE)
                .edit().putString("install", "yes").commit();
    }

    /** The account of that phone is stored as an earlier login left it. */
    protected void storedUser(String mobile) {
        // Through JSON, so the stored row has the fields loginBean reads.
        String account = JSON.toJSONString(Store.accountView(backend.store.find("accounts", "phone", mobile)));
        // Cleared first so only this one user is stored.
        DBMangeUser.get().getUserdatabaseDao().deleteAll();
        DBMangeUser.get().getUserdatabaseDao().insert(JSON.parseObject(account, loginBean.class));
    }

    /** Starts the app logged in as that phone: the launcher logs in again and opens the main screen. */
    protected Activity signedIn(String mobile) {
        agreedBefore();
        storedUser(mobile);
        return phone.launch();
    }

    /** Logged in as the agent: 客户 tab, the list of that status, the customer's detail screen. */
    protected void detail(String status, String name) {
        signedIn(AGENT);
        ((ViewGroup) phone.find("main_tabs")).getChildAt(1).performClick();
        phone.settle();
        phone.tap(status);
        phone.tap(name);
        assertTrue(phone.top() instanceof UserDateilActivity);
    }

    /** Waits (the code waits two seconds, then compresses and uploads) until the grid shows that many photos. */
    protected void uploaded(RecyclerView grid, int photos) throws InterruptedException {
        phone.waitFor(2);
        // photos + 1 because the grid also holds the add tile, e.g. 1 photo gives 2 items; no
        // dialog means the loading dialog closed.
        BooleanSupplier done = () -> grid.getAdapter().getItemCount() == photos + 1 && phone.dialog() == null;
        // At most 200 rounds of 50 ms, about ten seconds, before failing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            phone.settle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
