/*
 * Opens the first back-facing camera through Camera.open(), which returns null if there is none.
 */
package com.valmezo.nncc.zxing;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }

}
