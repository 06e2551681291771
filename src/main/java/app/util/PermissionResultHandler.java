/*
 * Turns an Android permission-request result into either onGranted or onCanceled on a single
 * registered listener.
 */
package app.util;

import android.content.pm.PackageManager;

public class PermissionResultHandler {
    public interface PermissionCallback {
        void onGranted();
        void onCanceled();
    }

    private PermissionCallback listener;

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when both arrays are non-null and non-empty and every result up to
     * permissions.length is PERMISSION_GRANTED. The first denial breaks out with false, and empty
     * or null input gives false.
     */
    public static boolean allPermissionsGranted(final String[] permissions, int[] grantResults) {
        boolean granted = false;
        if (permissions != null && grantResults != null && permissions.length > 0 && grantResults.length > 0) {
            for (int index = 0; index < permissions.length; ++index) {
                String permission = permissions[index];
                if (permission.equals(permission) && grantResults[index] == PackageManager.PERMISSION_GRANTED)
                    granted = true;
                else {
                    granted = false;
                    break;
                }
            }
        }
        return granted;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored. When no listener is set, the outcome is
        // dropped.
        if (requestCode == 17) {
            if (allPermissionsGranted(permissions,grantResults)) {
                if(listener!=null) listener.onGranted();
            } else {
                if(listener!=null) listener.onCanceled();
            }
        }
    }
}
