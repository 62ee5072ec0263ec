/*
 * Runs the runtime-permission steps for HomeFragment: camera before scanning, and CALL_PHONE
 * before a banner link opens. Each WithCheck method calls the fragment's action at once if the
 * permission is held. Otherwise it shows the rationale dialog with a request object, or asks the
 * system directly under its own request code. onRequestPermissionsResult matches those codes and
 * turns the outcome into the action, a retry message or a settings prompt. For the banner flow,
 * the clicked position is kept in a static pending request so grant can replay it after the system
 * answers.
 */
package com.valmezo.nncc.fragments;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {

    /**
     * Request code for the camera permission; onRequestPermissionsResult matches it to the camera
     * branch.
     */
    private static final int REQUEST_REQUESTPERMISSION = 6;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    /**
     * Holds the banner position between requestPermissionForCallWithCheck and the permission
     * result; it is cleared after every code-7 result.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSIONFORCALL;

    private static final int REQUEST_REQUESTPERMISSIONFORCALL = 7;

    private static final String[] PERMISSION_REQUESTPERMISSIONFORCALL = new String[]{"android.permission.CALL_PHONE"};

    private HomeFragmentPermissionsDispatcher() {
    }

    static void requestPermissionWithCheck(HomeFragment target) {
        // Already granted: the capture screen opens right away, and no request object is created.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
            target.showWhyCamera(new RequestPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    static void requestPermissionForCallWithCheck(HomeFragment target, int position) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSIONFORCALL)) {
            target.requestPermissionForCall(position);
        } else {
            // Stored before both branches, so the position survives either the rationale dialog or
            // the system prompt.
            PENDING_REQUESTPERMISSIONFORCALL = new RequestPermissionForCallPermissionRequest(target, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTPERMISSIONFORCALL)) {
                target.showWhy(PENDING_REQUESTPERMISSIONFORCALL);
            } else {
                target.requestPermissions(PERMISSION_REQUESTPERMISSIONFORCALL, REQUEST_REQUESTPERMISSIONFORCALL);
            }
        }
    }

    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // Below API 23 as target SDK, grantResults can't be relied on, so the real
                // permission state is checked directly.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
                    target.requestAgainCamera();
                } else {
                    // On a grant, the camera branch calls requestPermission directly, because it
                    // has no position to remember.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.requestPermission();
                    } else {
                        // A denial with no rationale allowed means "don't ask again" was chosen,
                        // so the user is sent to the settings dialog instead of a retry message.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
                            target.gotoSettingCamera();
                        } else {
                            target.requestAgainCamera();
                        }
                    }
                }
                break;
            case REQUEST_REQUESTPERMISSIONFORCALL:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSIONFORCALL)) {
                    target.requestAgain();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // Null if no pending request was stored, for example after the process was
                        // recreated; in that case nothing opens.
                        if (PENDING_REQUESTPERMISSIONFORCALL != null) {
                            PENDING_REQUESTPERMISSIONFORCALL.grant();
                        }

                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTPERMISSIONFORCALL)) {
                            target.gotoSetting();
                        } else {
                            target.requestAgain();
                        }
                    }
                }
                // Cleared on every outcome, so a later result can't replay an old banner position.
                PENDING_REQUESTPERMISSIONFORCALL = null;
                break;
            default:
                break;
        }
    }

    private static final class RequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly, so a dialog that outlives the fragment doesn't keep it in memory; each
         * callback checks for null and does nothing then.
         */
        private final WeakReference<HomeFragment> weakTarget;

        private RequestPermissionPermissionRequest(HomeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestAgainCamera();
        }
    }

    /**
     * Extends the camera request with grant(), which replays the stored banner position once
     * CALL_PHONE is granted.
     */
    private static final class RequestPermissionForCallPermissionRequest implements GrantableRequest {
        private final WeakReference<HomeFragment> weakTarget;
        private final int position;

        private RequestPermissionForCallPermissionRequest(HomeFragment target, int position) {
            this.weakTarget = new WeakReference<>(target);
            this.position = position;
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_REQUESTPERMISSIONFORCALL, REQUEST_REQUESTPERMISSIONFORCALL);
        }

        @Override
        public void cancel() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }

        @Override
        public void grant() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissionForCall(position);
        }
    }
}
