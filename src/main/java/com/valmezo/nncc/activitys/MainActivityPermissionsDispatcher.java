/*
 * Runs the runtime request for coarse location on behalf of MainActivity, using
 * PermissionsDispatcher's PermissionUtils. requestPermissionWithCheck starts location at once,
 * shows the activity's rationale with a request object, or asks the system with code 2.
 * onRequestPermissionsResult maps the system's answer back onto the activity's callbacks.
 */
package com.valmezo.nncc.activitys;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      // A rationale is offered when the user has denied the permission before without blocking
      // further prompts.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new RequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        // For targets below 23 the grant array is not consulted; only the permission's actual
        // state decides, and a missing permission goes to requestAgain.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestAgain();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
          // No rationale after a denial means further prompts are blocked, so the user is sent
          // toward settings; otherwise the denial only shows a toast.
          if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)){
              target.gotoSetting();
          }else
            target.requestAgain();
        }
        break;
      default:
        break;
    }
  }

  private static final class RequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a dialog holding this request does not keep the activity alive; proceed
     * and cancel do nothing once it is gone.
     */
    private final WeakReference<MainActivity> weakTarget;

    private RequestPermissionPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}
