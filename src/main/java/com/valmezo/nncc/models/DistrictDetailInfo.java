package com.valmezo.nncc.models;

/**
 * 区域
 */
public class DistrictDetailInfo {
}
