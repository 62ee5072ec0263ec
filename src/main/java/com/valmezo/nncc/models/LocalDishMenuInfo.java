package com.valmezo.nncc.models;

/**
 * 本地菜单中的菜品
 */
public class LocalDishMenuInfo {
}
