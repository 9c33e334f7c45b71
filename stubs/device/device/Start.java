// The start command: the backend stand-in and the app's launcher on the Robolectric phone, then
// one user action a line from standard input, printing the screen after each.
package device;

import backend.Backend;
import backend.Redirect;

import com.google.zxing.WriterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.Places.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String HELP = "actions: tap <view> | type <view> <text> | back | pick <item> | wait <seconds> | allow | deny"
            + " | photo | scan <text> | open <activity> | launch | offline | online | show | shot [file.png] | quit"
            + "\n  <view>: an id, a text or a description; name#2 the second of them; name@text the one in the row showing text";

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("port", 0));
        Redirect.install(backend.port());
        Phone phone = new Phone();
        phone.launch();
        show(phone, "screen.png");
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] a = line.trim().split("\\s+", 3);
            try {
                switch (a[0]) {
                    case "tap": phone.tap(line.trim().substring(4).trim()); break;
                    case "type": phone.type(a[1], a.length > 2 ? a[2] : ""); break;
                    case "back": phone.back(); break;
                    case "pick": phone.pick(line.trim().substring(4).trim()); break;
                    case "wait": phone.waitFor(Double.parseDouble(a[1])); break;
                    case "allow": phone.answer(true); break;
                    case "deny": phone.answer(false); break;
                    case "photo": phone.photo(); break;
                    case "scan": phone.scan(line.trim().substring(4).trim()); break;
                    case "open": phone.open(a[1]); break;
                    case "launch": phone.relaunch(); break;
                    case "offline": phone.online(false); break;
                    case "online": phone.online(true); break;
                    case "show": phone.settle(); break;
                    case "shot": phone.screenshot(a.length > 1 ? a[1] : "screen.png");
                        System.out.println("saved " + (a.length > 1 ? a[1] : "screen.png")); continue;
                    case "quit": backend.stop(); return;
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException | IOException | WriterException e) {
                System.out.println("! " + e.getMessage());
            }
            if (phone.top() == null) {
                System.out.println("(the app has closed)");
                break;
            }
            show(phone, null);
        }
        backend.stop();
    }

    private static void show(Phone phone, String png) throws Exception {
        String toast = phone.toast();
        System.out.print(phone.screen());
        if (toast != null) {
            System.out.println("-- toast: " + toast);
        }
        for (android.content.Intent i : phone.outside) {
            System.out.println("-- sent outside the app: " + i.getAction() + " " + (i.getData() == null ? "" : i.getData()));
        }
        phone.outside.clear();
        if (png != null) {
            phone.screenshot(png);
            System.out.println("-- screenshot: " + png);
        }
    }
}
