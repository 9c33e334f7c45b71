// The phone, played under Robolectric: starts the app's launcher, follows the activities it
// starts and finishes, lets time pass, reads the screen and acts as the user. It also plays the
// phone's own parts: the permission prompt, the camera app, a media store holding a few pictures,
// a position with its address, the camera preview in front of a QR code, and the network.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zhy.http.okhttp.OkHttpUtils;

import org.jaaksi.pickerview.widget.PickerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

    /** A request of the app that the phone itself answers: the permission prompt or the camera app. */
    private static class Asked {
        final Activity caller;
        final Intent intent;

        Asked(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** Where the phone stands: the sales office, and the address its geocoder gives for it. */
    private static final double LATITUDE = 39.9960, LONGITUDE = 116.4800;

    private static Address address() {
        Address a = new Address(Locale.CHINA);
        a.setSubLocality("朝阳区");
        a.setThoroughfare("阜通东大街");
        a.setSubThoroughfare("6号");
        a.setFeatureName("翠湖花园售楼处");
        a.setLatitude(LATITUDE);
        a.setLongitude(LONGITUDE);
        return a;
    }

    /** The phone's geocoder: it knows the place the phone stands at (within a kilometre). */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Always true here, while the platform's Geocoder reports false when the device has no
         * geocoding service.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Only the one fixed address comes back, and only within 1000 m of the office; elsewhere
         * the list is empty. A real Geocoder looks up any place through a service. A maxResults
         * above 1 still gives one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, LATITUDE, LONGITUDE, metres);
            return metres[0] < 1000 && maxResults > 0 ? List.of(address()) : List.of();
        }
    }

    public final List<Screen> stack = new ArrayList<>();
    /** Intents the app sent outside itself (settings, installer, ...). */
    public final List<Intent> outside = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Asked permission, camera;
    private int toastsSeen;

    /** A phone on Wi-Fi, at the sales office, with three pictures in its gallery. */
    public Phone() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Gallery gallery = new Gallery(new int[]{Color.rgb(200, 120, 40), Color.rgb(40, 120, 200), Color.rgb(60, 160, 80)});
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        gallery.attachInfo(app, media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    /** Starts the app as the launcher does. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launcher);
    }

    /** Closes every screen of the app and starts it again from its icon; its data stays. */
    public Activity relaunch() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.paused) {
                s.controller.pause();
            }
            s.controller.stop().destroy();
        }
        stack.clear();
        permission = camera = null;
        return launch();
    }

    /** Starts one activity of the app directly, as another app or a test would. */
    public Activity open(Intent intent) {
        push(intent, -1);
        settle();
        return top();
    }

    /** Starts the activity of the app's manifest with that class name (simple or full). */
    public Activity open(String activity) {
        try {
            for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (a.name.equals(activity) || a.name.endsWith("." + activity)) {
                    return open(new Intent().setClassName(app.getPackageName(), a.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no activity '" + activity + "' in the app");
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

    /** Lets time pass on the phone, as long as it waits for background work (network, timers) to end. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            quiet = step(25) ? 0 : quiet + 1;
        }
    }

    /** The user waits that many seconds: the phone's clock moves on, and what was due runs. */
    public void waitFor(double seconds) {
        for (long ms = (long) (seconds * 1000); ms > 0; ms -= 100) {
            step(Math.min(100, ms));
        }
        settle();
    }

    /** Moves the clock on by that many milliseconds; true if the app moved or the network is busy. */
    private boolean step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        boolean moved = follow();
        boolean busy = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
        try {
            Thread.sleep(ms < 25 ? ms : 25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return moved || busy;
    }

    /** Starts what the app started and closes what it finished; true if anything changed. */
    private boolean follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        Activity caller = top();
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
                Activity back = stack.get(i - 1).controller.get();
                shadowOf(back).receiveResult(s.intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            moved = true;
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).paused && started.isEmpty()) {
            stack.get(stack.size() - 1).paused = false;
            stack.get(stack.size() - 1).controller.resume();
        }
        for (ShadowActivity.IntentForResult s : started) {
            if (s.intent.getComponent() != null && s.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                push(s.intent, s.requestCode);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
                permission = new Asked(caller, s.intent);
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(s.intent.getAction())) {
                camera = new Asked(caller, s.intent);
            } else {
                outside.add(s.intent);
            }
        }
        return moved;
    }

    /** The permissions the open prompt asks for, or null. */
    public String[] asked() {
        return permission == null ? null : permission.intent.getStringArrayExtra(NAMES);
    }

    /** The user answers the permission prompt: allow grants what it asked, deny refuses it. */
    public void answer(boolean allow) {
        if (permission == null) {
            throw new IllegalStateException("no permission is asked for");
        }
        Asked p = permission;
        permission = null;
        String[] names = p.intent.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(p.caller).receiveResult(p.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        settle();
    }

    /** The camera app takes a picture: it writes a JPEG where the app asked and answers RESULT_OK. */
    public void photo() throws IOException {
        if (camera == null) {
            throw new IllegalStateException("the camera is not open");
        }
        Asked c = camera;
        camera = null;
        Uri out = c.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
            picture(Color.rgb(90, 90, 200), o);
        }
        shadowOf(c.caller).receiveResult(c.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** A plain made picture, 64 by 48, of one colour. */
    private static void picture(int color, OutputStream out) {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** Holds the text as a QR code in front of the camera that the top screen has open. */
    public void scan(String text) throws WriterException {
        Camera open = null;
        for (Class<?> c = top().getClass(); open == null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == Camera.class) {
                    open = ReflectionHelpers.getField(top(), f.getName());
                }
            }
        }
        if (open == null) {
            throw new IllegalStateException("no camera is open");
        }
        shadowOf(open).invokePreviewCallback(frame(open, text));
        settle();
    }

    /** A preview frame (NV21) of the camera showing that text as a QR code. */
    private static byte[] frame(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Takes the phone off the network, or back on it. */
    public void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            shadowOf(n).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** The dialog on top of the top activity, if one is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (owner == top() || !(owner instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The popup window on top, if one is showing. */
    public PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    private View root() {
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * A view on the screen: by id name, by text or by its description (one that reacts to a tap
     * first). "name#2" is the second one of that name; "name@text" the one in the row that shows the text.
     */
    public View find(String target) {
        View v = lookUp(target);
        if (v == null) {
            throw new IllegalArgumentException("no view '" + target + "' on the screen");
        }
        return v;
    }

    private View lookUp(String target) {
        int at = target.indexOf('@');
        String name = at > 0 ? target.substring(0, at) : target;
        int nth = 1, hash = name.lastIndexOf('#');
        if (hash > 0 && name.substring(hash + 1).matches("\\d+")) {
            nth = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        List<View> roots = new ArrayList<>();
        roots.add(root());
        if (roots.get(0) != top().getWindow().getDecorView()) {
            roots.add(top().getWindow().getDecorView());
        }
        for (View r : roots) {
            View scope = r;
            if (at > 0) {
                scope = shown(r, target.substring(at + 1), 1);
                while (scope != null && shown(scope, name, nth) == null) {
                    scope = scope.getParent() instanceof View ? (View) scope.getParent() : null;
                }
            }
            View v = scope == null ? null : shown(scope, name, nth);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The nth view on the screen below v with that id name, else with that text or description (one that reacts to a tap first). */
    private View shown(View v, String name, int nth) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (int pass = id == 0 ? 1 : 0; pass < 4; pass++) {
            List<View> found = new ArrayList<>();
            collect(v, name, id, pass, found);
            if (found.size() >= nth) {
                return found.get(nth - 1);
            }
        }
        return null;
    }

    /** Pass 0: by id; 1: a text that reacts to a tap; 2: any text; 3: a description. */
    private static void collect(View v, String name, int id, int pass, List<View> found) {
        if (!v.isShown() || offPage(v)) {
            return;
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (pass == 0 ? v.getId() == id
                : pass == 3 ? v.getContentDescription() != null && name.contentEquals(v.getContentDescription())
                : text != null && name.contentEquals(text.toString()) && (pass == 2 || v.hasOnClickListeners())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), name, id, pass, found);
        }
    }

    /** Taps a view (or the link of that text inside a text), as a finger does. */
    public void tap(String target) {
        View v = lookUp(target);
        if (v == null && link(root(), target)) {
            settle();
            return;
        }
        if (v == null) {
            throw new IllegalArgumentException("no view '" + target + "' on the screen");
        }
        while (!v.isClickable() && v.getParent() instanceof View && !(v instanceof EditText)) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.setPressed(true); // as under a finger: the view is pressed while its click runs
        v.performClick();
        v.setPressed(false);
        settle();
    }

    /** Clicks the link that covers exactly that text in a text on the screen; false if there is none. */
    private static boolean link(View v, String text) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (text.contentEquals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)))) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (link(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public void type(String target, String text) {
        ((TextView) find(target)).setText(text);
        settle();
    }

    /** Turns the wheel on top (of the dialog, else of the screen) that holds that item to it; "item#2": the second wheel that holds it. */
    public void pick(String item) {
        int nth = 1, hash = item.lastIndexOf('#');
        if (hash > 0 && item.substring(hash + 1).matches("\\d+")) {
            nth = Integer.parseInt(item.substring(hash + 1));
            item = item.substring(0, hash);
        }
        List<View> wheels = new ArrayList<>();
        wheels(root(), wheels);
        if (wheels.isEmpty()) {
            wheels(top().getWindow().getDecorView(), wheels);
        }
        for (View w : wheels) {
            if (w instanceof NumberPicker) {
                NumberPicker p = (NumberPicker) w;
                int to = p.getDisplayedValues() == null ? -1 : Arrays.asList(p.getDisplayedValues()).indexOf(item);
                if (to >= 0 && --nth == 0) {
                    int old = p.getValue();
                    p.setValue(to + p.getMinValue());
                    if (shadowOf(p).getOnValueChangeListener() != null) {
                        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, p.getValue());
                    }
                    settle();
                    return;
                }
            } else {
                PickerView p = (PickerView) w;
                List<CharSequence> items = ReflectionHelpers.getField(p, "items");
                for (int i = 0; i < items.size(); i++) {
                    if (item.contentEquals(items.get(i)) && --nth == 0) {
                        for (int tries = 0; tries < 3 && p.getSelectedPosition() != i; tries++) {
                            drag(p, i - p.getSelectedPosition());
                        }
                        settle();
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no wheel holds '" + item + "'");
    }

    private static void wheels(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof NumberPicker || v instanceof PickerView) {
            out.add(v);
        }
        for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A finger drags the wheel slowly by that many items (up for the later ones) and lets it settle. */
    private static void drag(PickerView wheel, int items) {
        float item = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f;
        float y = items > 0 ? wheel.getHeight() - item : item, to = y - items * item;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 10, to, 0));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    public void back() {
        if (permission != null) {
            answer(false);
            return;
        }
        if (camera != null) {
            Asked c = camera;
            camera = null;
            shadowOf(c.caller).receiveResult(c.intent, Activity.RESULT_CANCELED, null);
        } else if (popup() != null) {
            popup().dismiss();
        } else if (dialog() != null) {
            dialog().onBackPressed();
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

    /** The visible texts of the top activity, then of the dialog and the popup over it, then what the phone shows. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        b.append("== ").append(top().getClass().getSimpleName()).append('\n');
        texts(top().getWindow().getDecorView(), b);
        Dialog d = dialog();
        if (d != null) {
            b.append("-- dialog\n");
            texts(d.getWindow().getDecorView(), b);
        }
        if (popup() != null) {
            b.append("-- popup\n");
            texts(popup().getContentView(), b);
        }
        if (permission != null) {
            b.append("-- the phone asks: allow ").append(String.join(", ", asked())).append("? (allow | deny)\n");
        }
        if (camera != null) {
            b.append("-- the camera is open (photo | back)\n");
        }
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (!v.isShown() || offPage(v)) {
            return;
        }
        String name = v.getId() > 0 ? idName(v) : "";
        String label = name + (name.isEmpty() ? "" : ": ");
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
                b.append(label).append(text.trim()).append('\n');
            } else if (t.getContentDescription() != null) {
                b.append(label).append('[').append(t.getContentDescription()).append("]\n");
            }
        } else if (v instanceof PickerView && ((PickerView) v).getSelectedPosition() >= 0) {
            List<CharSequence> items = ReflectionHelpers.getField(v, "items");
            b.append(label).append("[wheel] ").append(items.get(((PickerView) v).getSelectedPosition())).append('\n');
        } else if (v.getContentDescription() != null && !(v instanceof ViewGroup)) {
            b.append(label).append('[').append(v.getContentDescription()).append("]\n");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** A page of a ViewPager that is not the one it shows (or scrolls to). */
    private static boolean offPage(View v) {
        if (!(v.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) v.getLayoutParams()).isDecor) {
            return false;
        }
        int position = ReflectionHelpers.getField(v.getLayoutParams(), "position");
        return position != ((ViewPager) v.getParent()).getCurrentItem();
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

    /** The phone's media store: made pictures in DCIM/Camera, one colour each, listed and opened by id. */
    static class Gallery extends ContentProvider {
        private final List<File> pictures = new ArrayList<>();

        Gallery(int[] colors) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            dir.mkdirs();
            for (int i = 0; i < colors.length; i++) {
                File f = new File(dir, "IMG_000" + (i + 1) + ".jpg");
                try (OutputStream out = new FileOutputStream(f)) {
                    picture(colors[i], out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                pictures.add(f);
            }
            // Robolectric's native graphics sets itself up on the first decode, which fails off the
            // main thread (the pickers decode their thumbnails on their own threads): decode once here.
            BitmapFactory.decodeFile(pictures.get(0).getPath());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = pictures.size() - 1; i >= 0; i--) {
                if (!isAll(uri) && !String.valueOf(i + 1).equals(uri.getLastPathSegment())) {
                    continue;
                }
                File f = pictures.get(i);
                Object[] row = new Object[columns.length];
                for (int k = 0; k < columns.length; k++) {
                    row[k] = column(columns[k], i + 1, f);
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * Any URI whose last segment is not a number lists every picture, whatever table it names.
         * The real store keeps images, video and files apart.
         */
        private static boolean isAll(Uri uri) {
            return !uri.getLastPathSegment().matches("\\d+");
        }

        private static Object column(String name, int id, File f) {
            switch (name) {
                case MediaStore.MediaColumns._ID: return id;
                case MediaStore.MediaColumns.DATA: return f.getPath();
                case MediaStore.MediaColumns.DISPLAY_NAME: return f.getName();
                case MediaStore.MediaColumns.MIME_TYPE: return "image/jpeg";
                case MediaStore.MediaColumns.SIZE: return f.length();
                case MediaStore.MediaColumns.WIDTH: return 64;
                case MediaStore.MediaColumns.HEIGHT: return 48;
                case MediaStore.MediaColumns.DATE_ADDED:
                case MediaStore.MediaColumns.DATE_MODIFIED: return f.lastModified() / 1000 + id;
                case MediaStore.MediaColumns.BUCKET_ID: return 1;
                case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: return "Camera";
                case MediaStore.Files.FileColumns.MEDIA_TYPE: return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                default: return null;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int id = Integer.parseInt(uri.getLastPathSegment());
            return ParcelFileDescriptor.open(pictures.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
