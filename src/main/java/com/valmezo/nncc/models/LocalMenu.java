package com.valmezo.nncc.models;

/**
 * 本地保存的菜单
 */
public class LocalMenu {
}
