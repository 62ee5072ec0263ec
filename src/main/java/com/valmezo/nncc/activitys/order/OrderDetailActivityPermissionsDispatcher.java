/*
 * Runs OrderDetailActivity.payOrder only once storage-read permission is held. payOrderWithCheck
 * either calls it at once or parks its arguments in a pending request and asks for the permission,
 * showing the activity's rationale first when the platform asks for one. The activity must forward
 * its permission callback to onRequestPermissionsResult. For request code 4, that method grants
 * the parked request or sends the user to requestAgain or gotoSetting. The static PENDING_PAYORDER
 * is shared, so a second check made before the result arrives replaces the first parked payment.
 */
package com.valmezo.nncc.activitys.order;

import android.support.v4.app.ActivityCompat;

import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderDetailActivityPermissionsDispatcher {
  private static final int REQUEST_PAYORDER = 4;

  private static final String[] PERMISSION_PAYORDER = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static GrantableRequest PENDING_PAYORDER;

  private OrderDetailActivityPermissionsDispatcher() {
  }

  static void payOrderWithCheck(OrderDetailActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
      target.payOrder(unionPayMessageInfo,payId);
    } else {
      PENDING_PAYORDER = new PayOrderPermissionRequest(target, unionPayMessageInfo, payId);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
        target.showWhy(PENDING_PAYORDER);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
      }
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PAYORDER:
        // Below API 23 the result array is not reliable, so the real permission state is checked
        // again; this early return leaves the pending request in place.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
          target.requestAgain();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_PAYORDER != null) {
            PENDING_PAYORDER.grant();
          }
        } else {
          // A denial with no rationale to show means the user asked not to be prompted again, so
          // only the settings screen can change it.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
           target.gotoSetting();
          } else {
           target.requestAgain();
          }
        }
        PENDING_PAYORDER = null;
        break;
      default:
        break;
    }
  }

  private static final class PayOrderPermissionRequest implements GrantableRequest {
    private final WeakReference<OrderDetailActivity> weakTarget;
    private final UnionPayMessageInfo unionPayMessageInfo;
    private final String payId;


    private PayOrderPermissionRequest(OrderDetailActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
      this.weakTarget = new WeakReference<OrderDetailActivity>(target);
      this.unionPayMessageInfo = unionPayMessageInfo;
      this.payId = payId;
    }

    @Override
    public void proceed() {
      // The weak reference keeps a parked request from holding its activity alive; each callback
      // does nothing once the activity has been collected.
      OrderDetailActivity target = weakTarget.get();
      if(target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
    }

    @Override
    public void cancel() {
      OrderDetailActivity target = weakTarget.get();
      if(target == null) return;
      target.requestAgain();
    }

    @Override
    public void grant() {
      OrderDetailActivity target = weakTarget.get();
      if(target == null) return;
      target.payOrder(unionPayMessageInfo,payId);
    }
  }
}
