// The dialog module's example: on the Robolectric phone, shows each of the four dialogs made for
// callers (GoodMenuActivity, MenuActivity, QiandaoActivity, PayOptionsActivity) through a small
// subclass, presses its buttons as a user would and prints the dialog's texts and which callback
// ran with what value.
package device;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.selrivik.uvdialog.GoodMenuActivity;
import com.selrivik.uvdialog.MenuActivity;
import com.selrivik.uvdialog.PayOptionsActivity;
import com.selrivik.uvdialog.QiandaoActivity;
import com.selrivik.uvdialog.QiandaoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogExample {

    private final Phone phone = new Phone();

    @Test
    public void run() {
        Activity host = phone.open(new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));

        new GoodMenuActivity(host, 12.5f, 1, 5, "车位券") {
            public void goodconleft() { ran("goodconleft()"); }
            public void goodconright() { ran("goodconright()"); }
            public void goodclear() { ran("goodclear()"); }
            public void start() { ran("start()"); }
            public void event(int num) { ran("event(" + num + ")"); }
            public void goodbtn(float num, int num_size) { ran("goodbtn(" + num + ", " + num_size + ")"); }
        }.show();
        act("+", "+", "-", "确定");

        new MenuActivity(host) {
            public void baidu() { ran("baidu()"); }
            public void gaode() { ran("gaode()"); }
            public void tengmap() { ran("tengmap()"); }
            public void cenel() { ran("cenel()"); }
        }.show();
        act("高德地图");

        List<QiandaoBean.DataBean> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            QiandaoBean.DataBean day = new QiandaoBean.DataBean();
            day.setState(d < 5 ? "YES" : "NO");
            days.add(day);
        }
        QiandaoBean month = new QiandaoBean();
        month.setToday("5");
        month.setData(days);
        new QiandaoActivity(host, days, month) {
            public void click() { ran("click()"); }
        }.show();
        act("receivingBut", "close");

        new PayOptionsActivity(host) {
            public void weixin() { ran("weixin()"); }
            public void alipay() { ran("alipay()"); }
        }.show();
        act("支付宝", "支付");
    }

    /** Prints the dialog, then taps each view in turn and prints the screen after it. */
    private void act(String... taps) {
        phone.settle();
        System.out.print(phone.screen());
        for (String t : taps) {
            System.out.println("> tap " + t);
            phone.tap(t);
            System.out.print(phone.dialog() == null ? "(closed)\n" : phone.screen());
        }
    }

    private static void ran(String callback) {
        System.out.println("-> " + callback);
    }
}
