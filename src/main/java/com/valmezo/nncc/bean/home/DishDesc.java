package com.valmezo.nncc.bean.home;

/**
 * 菜品详情中的菜品描述，目前没有页面读取其内容
 */
public class DishDesc {
}
