package com.valmezo.nncc.adapter;

/**
 * 优惠筛选页（PreferentialActivity）声明了这一字段，但不创建它。
 */
public class MyToAdapter {
}
