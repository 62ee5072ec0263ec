/*
 * Single-call contract that fetches discover information for the given city name.
 */
package com.valmezo.nncc.model;

/**
 * Description : 获取推荐信息
 */
public interface IGetDiscoverInfoModel {

    void getDiscoverInfo(String cityName);
}
