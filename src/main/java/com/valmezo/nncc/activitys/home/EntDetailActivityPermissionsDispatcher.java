/*
 * Gates EntDetailActivity.requestPermission behind the CALL_PHONE runtime permission.
 * requestPermissionWithCheck calls it directly when the permission is already granted. Otherwise
 * it shows the activity's rationale through showWhy or asks the system. The system's answer must
 * be forwarded to onRequestPermissionsResult, which proceeds, retries or opens settings. Request
 * code 0 ties the request to its result.
 */
package com.valmezo.nncc.activitys.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EntDetailActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 0;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  private EntDetailActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithCheck(EntDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new RequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(EntDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:

        // Apps targeting below API 23 cannot rely on grantResults, so the permission is checked
        // directly, and a denial leads to requestAgain.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION))
        {
          target.requestAgain();
        } else
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again, so only
          // the settings screen can still grant it.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.requestAgain();
          }
        }

        break;
      default:

        break;
    }
  }

  private static final class RequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; both callbacks
     * do nothing once it has been collected.
     */
    private final WeakReference<EntDetailActivity> weakTarget;

    private RequestPermissionPermissionRequest(EntDetailActivity target) {
      this.weakTarget = new WeakReference<EntDetailActivity>(target);
    }

    @Override
    public void proceed() {
      EntDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      EntDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}
