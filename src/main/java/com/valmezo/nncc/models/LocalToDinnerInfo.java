package com.valmezo.nncc.models;

/**
 * 到店就餐
 */
public class LocalToDinnerInfo extends BaseInfo {
}
