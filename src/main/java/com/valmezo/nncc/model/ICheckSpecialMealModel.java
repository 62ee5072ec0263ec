/*
 * Single-call contract that runs the special-meal check for the given entid string.
 */
package com.valmezo.nncc.model;

/**
 * 检查是否是特项餐企
 */
public interface ICheckSpecialMealModel {
    void CheckSpecialMeal(String entid);
}
