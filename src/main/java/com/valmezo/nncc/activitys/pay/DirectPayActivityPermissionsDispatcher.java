/*
 * Guards DirectPayActivity.payOrder behind the READ_EXTERNAL_STORAGE runtime permission.
 * payOrderWithCheck calls payOrder at once when the permission is held; otherwise it parks the
 * arguments in a static pending request and either has the activity show a rationale or requests
 * the permission with code 5. The activity must forward its permission results to
 * onRequestPermissionsResult, which runs the pending payOrder on grant, or sends the user to
 * settings or asks again on denial. Only one pending request is kept at a time.
 */
package com.valmezo.nncc.activitys.pay;

import android.support.v4.app.ActivityCompat;

import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DirectPayActivityPermissionsDispatcher {
    private static final int REQUEST_PAYORDER = 5;

    private static final String[] PERMISSION_PAYORDER = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Static and single, so a second check made before the result arrives replaces the first one's
     * arguments.
     */
    private static GrantableRequest PENDING_PAYORDER;

    private DirectPayActivityPermissionsDispatcher() {
    }

    static void payOrderWithCheck(DirectPayActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
            target.payOrder(unionPayMessageInfo, payId);

        } else {
            PENDING_PAYORDER = new PayOrderPermissionRequest(target, unionPayMessageInfo, payId);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
                // showWhy receives the request so that the rationale UI can call proceed to
                // request the permission or cancel to reach requestAgain.
                target.showWhy(PENDING_PAYORDER);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
            }
        }
    }

    static void onRequestPermissionsResult(DirectPayActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PAYORDER:
                // Below target SDK 23 the code reads the permission state with hasSelfPermissions
                // instead of using grantResults; in that branch the break skips the reset below,
                // so PENDING_PAYORDER stays set.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYORDER)) {
                    target.requestAgain();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_PAYORDER != null) {
                        PENDING_PAYORDER.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYORDER)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
                PENDING_PAYORDER = null;
                break;
            default:
                break;
        }
    }

    private static final class PayOrderPermissionRequest implements GrantableRequest {
        private final UnionPayMessageInfo unionPayMessageInfo;
        private final String payId;

        /**
         * A weak reference keeps a request held in the static field from keeping the activity
         * alive; each method returns silently once the activity has been collected.
         */
        private final WeakReference<DirectPayActivity> weakTarget;

        private PayOrderPermissionRequest(DirectPayActivity target, UnionPayMessageInfo unionPayMessageInfo, String payId) {
            this.weakTarget = new WeakReference<DirectPayActivity>(target);
            this.unionPayMessageInfo = unionPayMessageInfo;
            this.payId = payId;
        }

        @Override
        public void proceed() {
            DirectPayActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PAYORDER, REQUEST_PAYORDER);
        }

        @Override
        public void cancel() {
            DirectPayActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }

        @Override
        public void grant() {
            DirectPayActivity target = weakTarget.get();
            if (target == null) return;
            target.payOrder(unionPayMessageInfo, payId);
        }
    }
}
