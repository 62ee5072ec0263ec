/*
 * Contract for a pull-to-zoom view: its root, header and zoom views, styled attribute handling,
 * and state flags.
 */
package com.valmezo.nncc.ui;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    T getPullRootView();

    View getHeaderView();

    View getZoomView();

    void handleStyledAttributes(TypedArray localTypedArray);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();
}
