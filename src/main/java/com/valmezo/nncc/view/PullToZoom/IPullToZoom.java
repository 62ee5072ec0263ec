package com.valmezo.nncc.view.PullToZoom;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for pull-to-zoom views. T is the type of the root view that getPullRootView returns for
 * touch handling.
 */
public interface IPullToZoom<T extends View> {

    /**
     * @return 设置启用或者禁用缩放功能?
     */
    boolean isPullToZoomEnabled();

    /**
     * @return 在放大时, 是否要禁用或者是隐藏headView
     */
    boolean isHideHeader();

    /**
     * @return 背景缩放时, 是否为视差效果
     */
    boolean isParallax();

    /**
     * @return 是否缩放当前视图
     */
    boolean isZooming();

    /**
     * @return 获取HeaderView，(不会是null)
     */
    View getHeaderView();

    /**
     * @return 应该是需要缩放的视图(不能为 null)
     */
    View getZoomView();

    /**
     * @return 获取根视图, 会在处理触摸(onInterceptTouchEvent)的时候，被当作判断标准
     */
    T getPullRootView();

    /**
     * 设置自定义属性
     * @param a TypedArray
     */
    void handleStyledAttributes(TypedArray a);
}
