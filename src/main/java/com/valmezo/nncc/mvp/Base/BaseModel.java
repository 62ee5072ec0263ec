/*
 * Base class for models. Each instance gets its own request tag when it is built, and
 * cancelRequest hands that tag to QNHttp so it can cancel the requests filed under it. The nested
 * ParamWrapper builds a String-to-String parameter map through chained calls, and it has variants
 * that drop empty or non-positive values.
 */
package com.valmezo.nncc.mvp.Base;

import android.text.TextUtils;

import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: BaseModel
 * @Description: model基类<p>
 */
public class BaseModel {
    /**
     * Built in the constructor from the subclass's simple name plus this instance's hash code,
     * e.g. a class named FooModel with hash 12345 gives "FooModel12345".
     */
    protected String mTag; // 用于管理所有请求接口tag对象
    protected CommonCallBack mCallBack;
    protected CommonCallBack mCallBack1;
    protected String mUrl;

    /**
     * 请求参数包装类 <p>
     * 方便参数的组装和非空判断
     */
    public static class ParamWrapper {
        private Map<String, String> mParamsMap;

        /**
         * 获取实例
         * @return
         */
        public static ParamWrapper obtain() {
            return new ParamWrapper();
        }

        public ParamWrapper() {
            mParamsMap = new HashMap<>();
        }

        /**
         * 设置字符串参数
         * @param key
         * @param value
         * @return
         */
        public ParamWrapper add(String key, String value) {
            // HashMap.put replaces an earlier value for the same key, so the last add for a key
            // wins.
            mParamsMap.put(key, value);
            return this;
        }

        /**
         * 设置整型参数
         * @param key
         * @param value
         * @return
         */
        public ParamWrapper add(String key, int value) {
            // Concatenation with "" turns the int into its decimal text, e.g. -5 becomes "-5".
            mParamsMap.put(key, "" + value);
            return this;
        }

        /**
         * 设置非空(null和"")的字符串参数
         * @param key
         * @param value
         * @return
         */
        public ParamWrapper addNonNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParamsMap.put(key, value);
            }
            return this;
        }

        /**
         * 设置正整形参数
         * @param key
         * @param value
         * @return
         */
        public ParamWrapper addPositiveNum(String key, int value) {
            // Zero and negatives add nothing, e.g. 0 leaves the key absent rather than sending
            // "0".
            if (value > 0) {
                mParamsMap.put(key, "" + value);
            }
            return this;
        }

        /**
         * 返回参数Map
         * @return
         */
        public Map<String, String> map() {
            // Returns the internal map itself, so adds made after this call still show up in it.
            return mParamsMap;
        }
    }

    public BaseModel() {
        mTag = getClass().getSimpleName() + hashCode(); // 赋值当前类名为tag
    }

    /**
     * 取消当前model的所有请求
     */
    public void cancelRequest() {
        QNHttp.cancelHttp(mTag);
    }

}
