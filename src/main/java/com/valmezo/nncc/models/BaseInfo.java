package com.valmezo.nncc.models;

/**
 * 接口返回的公共部分（与 bean.BaseInfo 同一个）
 */
public class BaseInfo extends com.valmezo.nncc.bean.BaseInfo {
}
