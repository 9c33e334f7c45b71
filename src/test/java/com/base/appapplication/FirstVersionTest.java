package com.base.appapplication;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.base.appapplication.sw.Sidingleft;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FirstVersionTest extends AppTest {

    @Test
    public void theRegisteredFirstVersionScreensOpen() {
        for (Class<? extends Activity> c : new Class[]{OnuserActivity2.class, Sidingleft.class, PublicMainActivity.class}) {
            phone.open(new Intent(RuntimeEnvironment.getApplication(), c));
            assertTrue(c.isInstance(phone.top()));
        }
        phone.tap("返回");
        assertTrue(phone.top() instanceof Sidingleft);
    }
}
