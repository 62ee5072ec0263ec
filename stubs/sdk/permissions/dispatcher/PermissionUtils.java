// Stand-in for PermissionsDispatcher's PermissionUtils (the served 4.9.2 has no getTargetSdkVersion): the
// permission checks the generated *PermissionsDispatcher classes call, over the support library.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** 全部权限都已授予时为 true */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Each permission is checked, even one the device's Android version lacks;
        // PermissionsDispatcher's own hasSelfPermissions skips such permissions, counting them as
        // granted.
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 任一权限需要向用户说明理由时为 true */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** 有结果且全部为已授予时为 true */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
