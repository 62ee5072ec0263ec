/*
 * Generic one-method callback that hands a value of type T to its receiver.
 */
package com.valmezo.nncc.listener;

public interface CommonListener<T> {
	void response(T data);
}
