package com.valmezo.nncc.networks;

import java.util.Map;

/**
 * 描述：与网络请求相关的接口的顶级接口
 * QNHttp 为每个请求标记tag 调用{@link #cancel(Object tag)}需要tag作为标记
 */

public interface IRequest {
    /**
     * 获取接口数据
     * @param endfix
     * @param callback
     * @param tagObject
     */
    <T> void get(String endfix, CommonCallBack<T> callback, Object tagObject);

    /**
     * 根据提交接口 传输数据参数
     * @param endfix
     * @param params
     * @param callback
     * @param tagObject
     */
    <T> void post(String endfix, final Map<String, String> params, final CommonCallBack<T> callback, Object tagObject);

    /**
     * 判断某个请求是否存在
     * @param tagObject
     * @return
     */
    boolean exist(Object tagObject);

    /**
     * 取消请求
     * @param tagObject
     */
    void cancel(Object tagObject);
}
