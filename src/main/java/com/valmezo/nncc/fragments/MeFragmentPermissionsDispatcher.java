/*
 * Gates three MeFragment actions behind Android runtime permissions: checking for an update (which
 * carries a CheckUpdateResult), a storage action and a camera action. Each WithCheck method runs
 * the action at once when the permission is held. Otherwise it either hands the fragment a request
 * object to show a rationale, or asks the system directly under its own request code. The fragment
 * must pass its permission results to onRequestPermissionsResult, which maps the code back to the
 * right flow. Only the update flow keeps a static pending request, so that its saved result can be
 * replayed after a grant.
 */
package com.valmezo.nncc.fragments;

import com.valmezo.nncc.bean.CheckUpdateResult;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MeFragmentPermissionsDispatcher {
  /**
   * The switch in onRequestPermissionsResult picks the flow by request code alone, so the codes 8,
   * 9 and 10 must stay distinct from each other.
   */
  private static final int REQUEST_CHECKUPDATEREQUESTPERMISSION = 8;

  private static final int REQUEST_REQUESTSTORAGEPERMISSION = 9;

  private static final int REQUEST_REQUESTCAMERAPERMISSION = 10;

  /**
   * The update check and the storage action ask for the same permission, but their request codes
   * differ, so each result still reaches its own flow.
   */
  private static final String[] PERMISSION_CHECKUPDATEREQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_REQUESTSTORAGEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  /**
   * Holds the update request while the permission is missing, so a later grant can run the action
   * with the saved CheckUpdateResult. Being static, only one is held at a time: a second call
   * before the answer replaces the first one's result.
   */
  private static GrantableRequest PENDING_CHECKUPDATEREQUESTPERMISSION;

  private MeFragmentPermissionsDispatcher() {
  }

  static void checkUpdateRequestPermissionWithCheck(MeFragment target,
      CheckUpdateResult result) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKUPDATEREQUESTPERMISSION)) {
      target.checkUpdateRequestPermission(result);
    } else {
      // Stored before the branch, so the pending request exists whether the answer follows a
      // rationale or comes from the direct system request.
      PENDING_CHECKUPDATEREQUESTPERMISSION = new CheckUpdateRequestPermissionPermissionRequest(target, result);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CHECKUPDATEREQUESTPERMISSION)) {
        // The rationale gets the stored object itself: its proceed asks the system under code 8,
        // and its cancel calls requestAgain.
        target.showWhy(PENDING_CHECKUPDATEREQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_CHECKUPDATEREQUESTPERMISSION, REQUEST_CHECKUPDATEREQUESTPERMISSION);
      }
    }
  }

  /**
   * No pending object is kept here, because there is no argument to replay; on a grant the result
   * handler calls requestStoragePermission directly.
   */
  static void requestStoragePermissionWithCheck(MeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTSTORAGEPERMISSION)) {
      target.requestStoragePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTSTORAGEPERMISSION)) {
        target.showWhy(new RequestStoragePermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
      }
    }
  }

  static void requestCameraPermissionWithCheck(MeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTCAMERAPERMISSION)) {
        target.showWhyCamera(new RequestCameraPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
      }
    }
  }

  /**
   * The fragment forwards its result callback here; codes other than the three above fall through
   * to default and are ignored.
   */
  static void onRequestPermissionsResult(MeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKUPDATEREQUESTPERMISSION:
      // Below target SDK 23, grantResults is not consulted; instead the real permission state is
      // checked, and if it is still missing the user is asked again.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKUPDATEREQUESTPERMISSION)) {
        target.requestAgain();
        break;
      } else
        if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKUPDATEREQUESTPERMISSION != null) {
          PENDING_CHECKUPDATEREQUESTPERMISSION.grant();
        }
      } else {
        // A denial with no rationale to show is taken as final ("don't ask again"), so the user is
        // sent to the settings screen; otherwise they are asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CHECKUPDATEREQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestAgain();
        }
      }

      // Cleared after a grant or a denial, so a stale request cannot be granted by a later result.
      PENDING_CHECKUPDATEREQUESTPERMISSION = null;
      break;
      case REQUEST_REQUESTSTORAGEPERMISSION:
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTSTORAGEPERMISSION)) {
        target.requestAgain();
      } else
        if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStoragePermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTSTORAGEPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestAgain();
        }
      }
      break;
      case REQUEST_REQUESTCAMERAPERMISSION:
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTCAMERAPERMISSION)) {
        target.requestAgainCamera();
      } else
        if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestCameraPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTCAMERAPERMISSION)) {
          target.gotoSettingCamera();
        } else {
          target.requestAgainCamera();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Rationale object for the update flow. It holds the fragment weakly, so a request that outlives
   * the fragment does not keep it alive; each callback does nothing once the fragment is gone.
   */
  private static final class CheckUpdateRequestPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<MeFragment> weakTarget;

    private final CheckUpdateResult result;

    private CheckUpdateRequestPermissionPermissionRequest(MeFragment target, CheckUpdateResult result) {
      this.weakTarget = new WeakReference<>(target);
      this.result = result;
    }

    @Override
    public void proceed() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      // Re-issues the system request under the same code, so the answer comes back through
      // onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_CHECKUPDATEREQUESTPERMISSION, REQUEST_CHECKUPDATEREQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }

    @Override
    public void grant() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.checkUpdateRequestPermission(result);
    }
  }

  /**
   * Has no grant step, because a storage grant is handled inline in onRequestPermissionsResult.
   */
  private static final class RequestStoragePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<MeFragment> weakTarget;

    private RequestStoragePermissionPermissionRequest(MeFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }

  /**
   * Same shape as the storage request, but a cancel uses the camera-specific retry.
   */
  private static final class RequestCameraPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<MeFragment> weakTarget;

    private RequestCameraPermissionPermissionRequest(MeFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      MeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestAgainCamera();
    }
  }
}
