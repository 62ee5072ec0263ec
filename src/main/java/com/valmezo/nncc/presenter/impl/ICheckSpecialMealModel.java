/*
 * Declares an empty class with no fields or methods.
 */
package com.valmezo.nncc.presenter.impl;

public class ICheckSpecialMealModel {
}
