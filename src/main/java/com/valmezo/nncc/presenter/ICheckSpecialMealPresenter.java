/*
 * Contract to fetch special meal data for one entId, with a void result.
 */
package com.valmezo.nncc.presenter;

public interface ICheckSpecialMealPresenter {
    void getSpecialMeal(String entId);
}
