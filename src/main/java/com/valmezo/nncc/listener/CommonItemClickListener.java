/*
 * Generic callback receiving the clicked item, its position and the clicked view.
 */
package com.valmezo.nncc.listener;

import android.view.View;

/**
 * Description : 统一的通用的ITEM点击监听器
 */
public interface CommonItemClickListener<T> {

    void onItemClick(T item, int position, View view);

}
