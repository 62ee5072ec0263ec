/*
 * Same shape as CommonListener: one response method taking a value of type T.
 */
package com.valmezo.nncc.listener;

/**
 * Description : 统一的返回监听器
 */
public interface CommonRequestListener<T> {
    void response(T data);
}
