/*
 * Gates CommitOrderActivity.payOrder behind the read-external-storage permission using
 * PermissionsDispatcher helpers. payOrderWithCheck pays at once when the permission is held;
 * otherwise it stores a pending request holding the pay arguments, then either shows the
 * activity's rationale or asks the system directly. The activity must forward its permission
 * result to onRequestPermissionsResult, which completes the stored payment on a grant or sends a
 * denial to gotoSetting or requestAgain, and then clears the pending request.
 */
package com.valmezo.nncc.activitys.order;

import android.support.v4.app.ActivityCompat;

import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CommitOrderActivityPermissionsDispatcher {

  private static final int REQUEST_PAYORDER = 3;

  private static final String[] PERMISSION_PAYORDER = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Static and single, so a second call made without the permission before the result arrives
   * replaces the first call's stored arguments.
   */
  private static GrantableRequest PENDING_PAYORDER;

  private CommitOrderActivityPermissionsDispatcher() {
  }

  static void payOrderWithCheck(CommitOrderActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
      target.payOrder(unionPayMessageInfo, payId);
    } else {
      PENDING_PAYORDER = new PayOrderPermissionRequest(target, unionPayMessageInfo, payId);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
        target.showWhy(PENDING_PAYORDER);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
      }
    }
  }

  static void onRequestPermissionsResult(CommitOrderActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PAYORDER: {
        // For apps targeting below API 23 the real permission state is checked instead of
        // grantResults; if it is still missing, requestAgain runs and the return skips clearing
        // the pending request.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
          target.requestAgain();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_PAYORDER != null) {
            PENDING_PAYORDER.grant();
          }
        } else {
          // A denial with no rationale to show means the system will not ask again, so only the
          // settings screen can grant it.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
            target.gotoSetting();
          } else {
            target.requestAgain();
          }
        }
        PENDING_PAYORDER = null;
        break;
      }
      default:
        break;
    }
  }

  private static final class PayOrderPermissionRequest implements GrantableRequest {

    /**
     * Weak reference, so a pending request does not keep a finished activity in memory; each
     * callback does nothing once the activity has been collected.
     */
    private final WeakReference<CommitOrderActivity> weakTarget;

    private final UnionPayMessageInfo unionPayMessageInfo;
    private final String payId;

    private PayOrderPermissionRequest(CommitOrderActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
      this.weakTarget = new WeakReference<>(target);
      this.unionPayMessageInfo = unionPayMessageInfo;
      this.payId = payId;
    }

    @Override
    public void proceed() {
      CommitOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
    }

    @Override
    public void cancel() {
      CommitOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }

    @Override
    public void grant() {
      CommitOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.payOrder(unionPayMessageInfo, payId);
    }
  }
}
