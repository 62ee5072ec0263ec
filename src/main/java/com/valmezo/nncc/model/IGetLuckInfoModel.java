/*
 * No-argument request for lottery information; any result arrives outside this void method.
 */
package com.valmezo.nncc.model;

/**
 * Description : 抽奖视图的网络请求部分
 */
public interface IGetLuckInfoModel {

    void getLuckInfo();
}
