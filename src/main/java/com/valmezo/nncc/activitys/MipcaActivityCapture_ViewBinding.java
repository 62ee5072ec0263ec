/*
 * Binds the capture activity's views into its fields and clears them again. The constructor looks
 * up seven views in the given source view and stores them on the target; unbind() nulls each of
 * them and then drops the target. Each lookup throws if the view is missing or has another type,
 * so the layout must hold all seven ids. unbind() may run only once per binding.
 */
package com.valmezo.nncc.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.ViewfinderView;

public class MipcaActivityCapture_ViewBinding<T extends MipcaActivityCapture> implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public MipcaActivityCapture_ViewBinding(T target, View source) {
    this.target = target;

    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderview, "field 'viewfinderView'", ViewfinderView.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.exceptionLieanr = Utils.findRequiredViewAsType(source, R.id.exception_linear, "field 'exceptionLieanr'", LinearLayout.class);
    target.cameraFrameLayout = Utils.findRequiredViewAsType(source, R.id.cameraFrameLayout, "field 'cameraFrameLayout'", FrameLayout.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_FrameLayout, "field 'mainFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewfinderView = null;
    target.surface = null;
    target.tv_title = null;
    target.back = null;
    target.exceptionLieanr = null;
    target.cameraFrameLayout = null;
    target.mainFrameLayout = null;

    // The target is cleared last, so the null check above catches every later call.
    this.target = null;
  }
}
