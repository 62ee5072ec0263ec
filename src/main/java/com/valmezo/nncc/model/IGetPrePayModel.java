/*
 * Requests pre-payment for an entId with a body string and an int t_print_order_id.
 */
package com.valmezo.nncc.model;

public interface IGetPrePayModel {
    void getPrePay(String entId,String body,int t_print_order_id);
}
