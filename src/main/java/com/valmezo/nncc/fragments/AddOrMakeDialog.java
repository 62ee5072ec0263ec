/*
 * Asks, when the user already has an order at this restaurant, whether to add dishes to it or
 * place a new order. Both buttons end in the same listener call and differ only in the boolean
 * passed. This class sets no cancel handler, so closing the dialog without a button makes no
 * listener call.
 */
package com.valmezo.nncc.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valmezo.nncc.listener.OnAddOrMakeDialogListener;

/**
 * 本店已有订单时提交订单前的询问：加菜到已有订单，或重新下一单。
 * 重新下单回调 isAddOrMake(true)，加菜回调 isAddOrMake(false)。
 */
public class AddOrMakeDialog extends AlertDialog {

    /**
     * listener is captured by both button handlers; a null listener makes either button throw
     * NullPointerException when pressed.
     */
    public AddOrMakeDialog(Context context, final OnAddOrMakeDialogListener listener) {
        super(context);
        setMessage("您在本店已有订单，是否加菜到已有订单？");
        setButton(BUTTON_POSITIVE, "加菜", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.isAddOrMake(false);
            }
        });
        setButton(BUTTON_NEGATIVE, "重新下单", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.isAddOrMake(true);
            }
        });
    }
}
