// Stand-in for the com.apeng.permissions helper (not served): asks the platform for permissions
// through a headless fragment and reports which were granted and which denied.
package com.apeng.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsayPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private EsayPermissions(Activity activity) {
        this.activity = activity;
    }

    public static EsayPermissions with(Activity activity) {
        return new EsayPermissions(activity);
    }

    public EsayPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission call) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            call.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.call = call;
        fragment.asked = denied.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "permissions").commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        OnPermission call;
        String[] asked;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (asked != null) {
                requestPermissions(asked, 0x5A);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    never |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            if (call != null) {
                if (denied.isEmpty()) {
                    call.hasPermission(granted, true);
                } else {
                    if (!granted.isEmpty()) {
                        call.hasPermission(granted, false);
                    }
                    call.noPermission(denied, never);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
