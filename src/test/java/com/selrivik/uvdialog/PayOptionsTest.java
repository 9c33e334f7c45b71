/*
 * Shows the payment dialog over a plain host activity through a subclass that records which
 * callback runs. It then taps the choices and pay, checking both the order of the callbacks and
 * that paying closes the dialog.
 */
package com.selrivik.uvdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayOptionsTest {

    private final Phone phone = new Phone();
    private final StringBuilder paid = new StringBuilder();

    private void pay(Activity host, String... taps) {
        new PayOptionsActivity(host) {
            public void weixin() { paid.append("weixin "); }
            public void alipay() { paid.append("alipay "); }
        }.show();
        // Settling first lets the dialog appear before any tap looks for its buttons.
        phone.settle();
        for (String t : taps) {
            phone.tap(t);
        }
        phone.tap("支付");
        // Paying must close the dialog, since dialog() finds none showing.
        assertNull(phone.dialog());
    }

    @Test
    public void theChosenButtonDecidesWeixinOrAlipay() {
        Activity host = phone.open(new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        pay(host);
        pay(host, "支付宝");
        pay(host, "支付宝", "微信");
        // With no choice tapped the dialog pays by weixin; otherwise the last choice tapped wins.
        assertEquals("weixin alipay weixin ", paid.toString());
    }
}
