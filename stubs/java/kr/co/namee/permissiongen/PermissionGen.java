// Stand-in for PermissionGen (not served): asks for runtime permissions and calls the target's @PermissionSuccess or @PermissionFail method for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /**
     * Calls the success method at once when all are granted. Otherwise asks the user through the
     * target; the target passes its onRequestPermissionsResult on to PermissionGen.onRequestPermissionsResult.
     */
    public void request() {
        Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        if (activity == null) {
            invoke(target, PermissionFail.class, requestCode);
            return;
        }
        // Below Android 6.0, PermissionGen calls the success method at once without checking,
        // while this stub checks each permission on every version.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(asked, requestCode);
        } else {
            activity.requestPermissions(asked, requestCode);
        }
    }

    /** Calls target's @PermissionSuccess method for requestCode if every permission was granted, else its @PermissionFail method. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty grantResults counts as failure here, while PermissionGen fails only on a
        // denied entry, so an empty array gives success there.
        boolean all = grantResults != null && grantResults.length > 0;
        for (int i = 0; all && i < grantResults.length; i++) all = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        invoke(target, all ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : Integer.MIN_VALUE;
                if (a == null || code != requestCode || m.getParameterTypes().length != 0) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
