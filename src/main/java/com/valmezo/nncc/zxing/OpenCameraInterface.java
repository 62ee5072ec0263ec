/*
 * Source of an opened Camera; DefaultOpenCameraInterface implements it with Camera.open().
 */
package com.valmezo.nncc.zxing;

import android.hardware.Camera;

public interface OpenCameraInterface {
    Camera open();
}
