package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import gmail.com.snapfixapp.R;

/**
 * Asks for a set of runtime permissions for an Activity or a Fragment and reports one of three
 * outcomes to its callback: granted (every permission granted), denied (at least one refused, and
 * the system would ask again) or permanently denied (a refused permission the system no longer
 * asks for, "don't ask again"), where the screens offer the app's settings page instead.
 * <p>
 * When a permission was refused before, the message given at construction is shown first as the
 * reason, unless the requester was made with showRationale false. The host must forward its
 * onRequestPermissionsResult to handleResult.
 * <p>
 * The screens name the same members in several ways; the aliases below do the same as the
 * members they call.
 */
public class PermissionRequester {

    /**
     * The outcome of a request. Each outcome calls every method of its group, so a screen
     * overrides the name it uses and leaves the others empty.
     */
    public interface PermissionCallback {
        // granted
        default void onGranted() {}
        default void onPermissionGranted() {}

        // refused, the system would still ask again
        default void onDenied() {}
        default void onPermissionDenied() {}
        default void onPermissionRejected() {}
        default void onPermissionDismissed() {}
        default void onRationale() {}
        default void onPermissionRationale() {}

        // refused for good: only the settings page can grant it now
        default void onPermanentlyDenied() {}
        default void onNeverAskAgain() {}
        default void onSettingNavigate() {}
        default void onShowRationale() {}
        default void onPermissionBlocked() {}
    }

    private final Activity activity;
    private final Fragment fragment;
    private final String[] permissions;
    private final int requestCode;
    private final String rationaleMessage;
    private final boolean showRationale;
    private PermissionCallback callback;

    public PermissionRequester(Activity activity, String[] permissions, int requestCode, String rationaleMessage) {
        this(activity, permissions, requestCode, rationaleMessage, true);
    }

    public PermissionRequester(Activity activity, String[] permissions, int requestCode, String rationaleMessage, boolean showRationale) {
        this(activity, null, permissions, requestCode, rationaleMessage, showRationale);
    }

    public PermissionRequester(Fragment fragment, String[] permissions, int requestCode, String rationaleMessage) {
        this(fragment, permissions, requestCode, rationaleMessage, true);
    }

    public PermissionRequester(Fragment fragment, String[] permissions, int requestCode, String rationaleMessage, boolean showRationale) {
        this(null, fragment, permissions, requestCode, rationaleMessage, showRationale);
    }

    private PermissionRequester(Activity activity, Fragment fragment, String[] permissions, int requestCode,
                                String rationaleMessage, boolean showRationale) {
        this.activity = activity;
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.rationaleMessage = rationaleMessage;
        this.showRationale = showRationale;
    }

    /**
     * Keeps the callback and asks. When everything is already granted the callback hears so at
     * once, without a system dialog.
     */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        if (allGranted()) {
            dispatchGranted();
        } else if (showRationale && anyNeedsRationale() && rationaleMessage != null) {
            DialogUtils.showButtonsDialog(getContext(), rationaleMessage,
                    (dialog, which) -> askSystem(),
                    (dialog, which) -> dispatchDenied(),
                    getContext().getString(R.string.ok), getContext().getString(R.string.cancel));
        } else {
            askSystem();
        }
    }

    public void setCallback(PermissionCallback callback) {
        request(callback);
    }

    public void setPermissionCallback(PermissionCallback callback) {
        request(callback);
    }

    public void requestPermission(PermissionCallback callback) {
        request(callback);
    }

    public void requestPermissions(PermissionCallback callback) {
        request(callback);
    }

    public void l(PermissionCallback callback) {
        request(callback);
    }

    /**
     * Results of other request codes are not this requester's and are ignored. An empty result
     * (the system dialog was dismissed) counts as a refusal.
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        boolean permanently = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!shouldShowRationale(permissions[i])) {
                    permanently = true;
                }
            }
        }
        if (granted) {
            dispatchGranted();
        } else if (permanently) {
            dispatchPermanentlyDenied();
        } else {
            dispatchDenied();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Explains why the permission is needed and offers the app's settings page, where a
     * permanently refused permission can still be granted. Going there shows the toast message.
     */
    public void showSettingsDialog(String message, String toastMessage) {
        final Context context = getContext();
        DialogUtils.showButtonsDialog(context, message, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
        }, (dialog, which) -> dialog.dismiss(), context.getString(R.string.ok), context.getString(R.string.cancel));
    }

    public void showSettingsPrompt(String message, String toastMessage) {
        showSettingsDialog(message, toastMessage);
    }

    public void showPermissionRationale(String message, String toastMessage) {
        showSettingsDialog(message, toastMessage);
    }

    public void showRationale(String message, String toastMessage) {
        showSettingsDialog(message, toastMessage);
    }

    public void showPermissionMessage(String message, String toastMessage) {
        showSettingsDialog(message, toastMessage);
    }

    private Context getContext() {
        return activity != null ? activity : fragment.requireContext();
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean anyNeedsRationale() {
        for (String permission : permissions) {
            if (shouldShowRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldShowRationale(String permission) {
        return activity != null ? ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                : fragment.shouldShowRequestPermissionRationale(permission);
    }

    @SuppressWarnings("deprecation")
    private void askSystem() {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    private void dispatchGranted() {
        callback.onGranted();
        callback.onPermissionGranted();
    }

    private void dispatchDenied() {
        callback.onDenied();
        callback.onPermissionDenied();
        callback.onPermissionRejected();
        callback.onPermissionDismissed();
        callback.onRationale();
        callback.onPermissionRationale();
    }

    private void dispatchPermanentlyDenied() {
        callback.onPermanentlyDenied();
        callback.onNeverAskAgain();
        callback.onSettingNavigate();
        callback.onShowRationale();
        callback.onPermissionBlocked();
    }
}
