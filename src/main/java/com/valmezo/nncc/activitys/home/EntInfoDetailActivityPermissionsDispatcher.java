/*
 * Guards the phone call behind the CALL_PHONE permission. requestPermissionWithCheck either calls
 * back at once, shows a rationale first, or asks the system directly. onRequestPermissionsResult
 * then maps the system's answer onto the activity's callbacks, and request code 1 ties the two
 * halves together.
 */
package com.valmezo.nncc.activitys.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EntInfoDetailActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private EntInfoDetailActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithCheck(EntInfoDetailActivity target) {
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

  static void onRequestPermissionsResult(EntInfoDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      // Below target SDK 23 there are no runtime grants, so the outcome is judged by whether the
      // permission is actually held, not by grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
        target.requestAgain();
      } else if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.gotoSetting();
      } else {
        target.requestAgain();
      }}
      break;
    }
  }

  private static final class RequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding a finished activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<EntInfoDetailActivity> weakTarget;

    private RequestPermissionPermissionRequest(EntInfoDetailActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      EntInfoDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      EntInfoDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}
