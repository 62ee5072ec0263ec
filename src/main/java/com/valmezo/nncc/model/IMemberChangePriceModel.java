/*
 * Pair of calls that apply or cancel a member price change by memberPriceID.
 */
package com.valmezo.nncc.model;

public interface IMemberChangePriceModel {
    void change(String memberPriceID);
    void chancelChange(String memberPriceID);
}
