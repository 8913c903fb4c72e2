/*
 * Runtime permission checks and requests for the library (the request's answer comes back
 * through a headless fragment).
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionUtil {
    /** Whether to explain a refusal the user made permanent. */
    public enum DeniedPermissionBehaviorEnum {
        SHOW_IF_NEVER_ASK_AGAIN,
        NEVER_SHOW_ERROR
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionPermanentlyDenied();

        void onPermissionRequestCancelled();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions (at once granted when held); the title and message explain a permanent refusal. */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, DeniedPermissionBehaviorEnum behavior,
                                          int errorTitleId, int errorMessageId, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionUtil").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (callback != null) {
                if (results.length == 0) {
                    callback.onPermissionRequestCancelled();
                } else if (firstDenied(results) < 0) {
                    callback.onPermissionGranted();
                } else if (!shouldShowRequestPermissionRationale(names[firstDenied(results)])) {
                    callback.onPermissionPermanentlyDenied();
                } else {
                    callback.onPermissionDenied();
                }
            }
            permissions = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static int firstDenied(int[] results) {
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    return i;
                }
            }
            return -1;
        }
    }
}
