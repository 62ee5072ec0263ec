/*
 * Base for network callbacks that captures its type argument T at construction, for later parsing
 * of responses.
 */
package com.valmezo.nncc.networks;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调，T为返回数据解析后的类型（String时不解析）
 * 回调都在主线程
 */
public abstract class CommonCallBack<T> {

    /**
     * T的类型，取自子类声明的泛型参数
     */
    public Type mType;

    public CommonCallBack() {
        // For an anonymous subclass such as new CommonCallBack<User>(){}, the generic superclass
        // is CommonCallBack<User>, so mType becomes User. A raw subclass falls back to String.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        } else {
            mType = String.class;
        }
    }

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Exception e);

    public void onFinish() {
    }
}
