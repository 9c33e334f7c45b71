// The phone, played under Robolectric: starts the app's launcher, follows the activities it
// starts and finishes, waits for the network, reads the screen, acts as the user.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Phone {

    /** An activity on the back stack, with the intent that started it. */
    public static class Screen {
        public final ActivityController<? extends Activity> controller;
        public final Intent intent;
        public final int requestCode;
        boolean paused;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public final List<Screen> stack = new ArrayList<>();
    /** Intents the app sent outside itself (settings, camera, installer, ...). */
    public final List<Intent> outside = new ArrayList<>();
    private int toastsSeen;

    /** A phone on Wi-Fi. */
    public Phone() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Starts the app as the launcher does. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launcher);
    }

    /** Starts one activity of the app directly, as another app or a test would. */
    public Activity open(Intent intent) {
        push(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.pause();
                stack.get(stack.size() - 1).paused = true;
            }
            stack.add(new Screen(Robolectric.buildActivity(c, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and waits for background work (network, timers) until all is quiet. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            boolean busy = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = (moved || busy) ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts what the app started and closes what it finished; true if anything changed. */
    private boolean follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        boolean moved = !started.isEmpty();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            stack.remove(i);
            Activity gone = s.controller.get();
            s.controller.pause().stop().destroy();
            if (s.requestCode >= 0 && i > 0) {
                Activity caller = stack.get(i - 1).controller.get();
                shadowOf(caller).receiveResult(s.intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            moved = true;
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).paused && started.isEmpty()) {
            stack.get(stack.size() - 1).paused = false;
            stack.get(stack.size() - 1).controller.resume();
        }
        for (ShadowActivity.IntentForResult s : started) {
            if (s.intent.getComponent() != null
                    && s.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                push(s.intent, s.requestCode);
            } else {
                outside.add(s.intent);
            }
        }
        return moved;
    }

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** A view on the top window by its id name, or else by its text (one that reacts to a tap first). */
    public View find(String idOrText) {
        int id = top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && id != 0 && dialog() != null) {
            v = top().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            v = byText(root(), idOrText, true);
        }
        if (v == null) {
            v = byText(root(), idOrText, false);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view '" + idOrText + "' on the screen");
        }
        return v;
    }

    private static View byText(View v, String text, boolean clickable) {
        if (v instanceof TextView && v.isShown() && (!clickable || v.hasOnClickListeners())
                && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public void tap(String idOrText) {
        View v = find(idOrText);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v instanceof EditText)) {
            v = (View) v.getParent();
        }
        v.setPressed(true); // as under a finger: the view is pressed while its click runs
        v.performClick();
        v.setPressed(false);
        settle();
    }

    public void type(String id, String text) {
        ((TextView) find(id)).setText(text);
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The latest toast, if one was shown since the last call. */
    public String toast() {
        int count = ShadowToast.shownToastCount();
        String t = count > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
        toastsSeen = count;
        return t;
    }

    /** The visible texts of the top activity, then of the dialog over it. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        b.append("== ").append(top().getClass().getSimpleName()).append('\n');
        texts(top().getWindow().getDecorView(), b);
        Dialog d = dialog();
        if (d != null) {
            b.append("-- dialog\n");
            texts(d.getWindow().getDecorView(), b);
        }
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (!v.isShown() || offPage(v)) {
            return;
        }
        String name = v.getId() > 0 ? idName(v) : "";
        if (v instanceof WebView) {
            String html = shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null ? ""
                    : shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
            b.append(name).append(" [web] ").append(html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.trim().isEmpty()) {
                b.append(name).append(name.isEmpty() ? "" : ": ").append(text.trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** A page of a ViewPager that is not the one on the screen. */
    private static boolean offPage(View v) {
        if (!(v.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) v.getParent();
        int x = v.getLeft() - pager.getScrollX();
        return x >= pager.getWidth() || x + v.getWidth() <= 0;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws the top activity, and the dialog over it, into a PNG file. */
    public void screenshot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
