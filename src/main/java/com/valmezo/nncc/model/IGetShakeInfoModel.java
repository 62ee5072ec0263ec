/*
 * Requests shake-feature data for the given city string; the result is delivered elsewhere.
 */
package com.valmezo.nncc.model;

/**
 * Description : 摇一摇获取网络请求
 */
public interface IGetShakeInfoModel {
    void getShakeInfo(String city);
}
