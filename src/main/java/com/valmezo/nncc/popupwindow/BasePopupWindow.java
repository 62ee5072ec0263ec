/*
 * Uses reflection to set the private PopupWindow flag mAttachedInDecorSet to true on a given
 * window, so that the window's background is shown. The field is looked up two levels above the
 * window's runtime class, so it is found only when that class sits exactly two levels below
 * PopupWindow, for example a subclass of this class. A missing field or a denied access is logged
 * and otherwise ignored.
 */
package com.valmezo.nncc.popupwindow;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.valmezo.nncc.utils.LogUtils;

import java.lang.reflect.Field;

public class BasePopupWindow extends PopupWindow{
  private static final String TAG = BasePopupWindow.class.getSimpleName();

  private Class parent;
  private Field field;

  private Drawable drawable;

  /**
   * 反射处理背景透明
   */
  public void reflectBackground(PopupWindow window){

    //get the runtime class of the given window
    Class thisClass = window.getClass();

    LogUtils.i(TAG,"this class " + thisClass);
    parent = thisClass.getSuperclass().getSuperclass();
    LogUtils.i(TAG,"parent class " + parent);
    try {
      // getDeclaredField searches only the one class given, not its ancestors, so the exact level
      // matters. If the field is absent on the running platform, the method falls through to the
      // catch block.
      field = parent.getDeclaredField("mAttachedInDecorSet");
      LogUtils.i(TAG,"this class " + field);

      field.setAccessible(true);
      //set the field directly so that the background is shown
      field.set(window,true);
    } catch (NoSuchFieldException e) {
      LogUtils.i(TAG,"no such field exception ");
    } catch (IllegalAccessException e) {
      LogUtils.i(TAG,"illegal Access exception");
    }

    LogUtils.i(TAG,"reflect background success ");
  }
}
