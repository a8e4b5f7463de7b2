/*
 * with takes the activity, permission appends to a list, and request sorts the entries not yet
 * granted into runtime ones and ones only settings can grant. Any settings-only entry ends the
 * request at once as a quick denial. If nothing is missing, the callback hears success. Otherwise
 * a RequestFragment is attached synchronously and asks the system for the missing runtime entries.
 * When the answer arrives, the fragment removes itself, rechecks the whole list, and reports
 * either success or the denied entries. startPermissionActivity opens the matching settings page.
 */
package com.zenberix.xx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for runtime permissions through a headless fragment and reports the answer to an
 * OnPermission. Permissions that only a settings page can grant are reported as quick denials.
 */
public class XXPermissions {

    /**
     * The request code the fragment answers to; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x5A;
    /**
     * Returned by startPermissionActivity so callers can match the settings page's result to their
     * request.
     */
    private static final int SETTING_CODE = 0x5B;
    private static final String TAG_REQUEST_FRAGMENT = "TAG_XX_PERMISSIONS_FRAGMENT";

    private final FragmentActivity mActivity;
    /**
     * permission appends without checking, so duplicates are kept. This full list is what success
     * reports and what the fragment rechecks.
     */
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public void request(OnPermission call) {
        List<String> asks = new ArrayList<>();
        List<String> settingsOnly = new ArrayList<>();
        for (String p : mPermissions) {
            // Entries already granted are skipped, so only missing ones decide the outcome.
            if (isGranted(mActivity, p)) continue;
            if (isRuntime(p)) asks.add(p); else settingsOnly.add(p);
        }
        // Settings-only entries take priority. If one is missing, no prompt is shown even when
        // runtime entries are also missing, and only the settings-only entries are reported, with
        // quick set to true.
        if (!settingsOnly.isEmpty()) {
            call.noPermission(settingsOnly, true);
        } else if (asks.isEmpty()) {
            call.hasPermission(mPermissions, true);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.call = call;
            fragment.permissions = mPermissions;
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG_REQUEST_FRAGMENT).commitNowAllowingStateLoss();
            // Only the missing runtime entries are asked for, but the answer is judged against the
            // full list.
            fragment.requestPermissions(asks.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        for (String p : permissions) {
            // Stops at the first missing entry; an empty list yields true.
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    /**
     * Opens the settings page where the permissions can be granted; the result comes back to the
     * fragment with the returned request code.
     */
    public static int startPermissionActivity(Fragment fragment, List<String> permissions) {
        Uri uri = Uri.parse("package:" + fragment.getActivity().getPackageName());
        Intent intent;
        // From API 26, any list that contains the install permission opens this package's
        // unknown-sources page. Other lists, and older devices, open the app's details page.
        if (Build.VERSION.SDK_INT >= 26 && permissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        fragment.startActivityForResult(intent, SETTING_CODE);
        return SETTING_CODE;
    }

    private static boolean isRuntime(String permission) {
        // The install permission is never prompted for; only settings can grant it.
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) return false;
        // Before API 33 notifications have no runtime prompt, so a disabled switch counts as
        // settings-only.
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) return Build.VERSION.SDK_INT >= 33;
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            // Below API 26 installing counts as allowed; from API 26 it follows the per-app
            // unknown-sources switch.
            return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
            // Notifications are checked through the notification switch rather than the
            // permission, so the same check applies at every API level.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class RequestFragment extends Fragment {
        /**
         * Both fields are set by request and are not saved with the fragment's state. Without a
         * callback, the result is dropped.
         */
        OnPermission call;
        List<String> permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            // The fragment removes itself before any check, so it goes away whatever the outcome.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (call == null || requestCode != REQUEST_CODE) return;
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            // Rechecks the full list against the current grant state instead of reading
            // grantResults, so entries granted earlier still count.
            for (String p : permissions) {
                if (!isGranted(getActivity(), p)) {
                    denied.add(p);
                    // No rationale after a refusal means "don't ask again": only settings can help.
                    if (!shouldShowRequestPermissionRationale(p)) quick = true;
                }
            }
            if (denied.isEmpty()) {
                call.hasPermission(permissions, true);
            } else {
                // quick is true when at least one denied entry shows no rationale. For example, if
                // camera is refused with don't-ask-again and storage is simply refused, both
                // entries are reported with quick set to true.
                call.noPermission(denied, quick);
            }
        }
    }
}
