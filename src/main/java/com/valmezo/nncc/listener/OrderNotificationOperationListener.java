/*
 * Three callbacks for getting, deleting and saving order notifications; the save callback's flag
 * is named isFailure.
 */
package com.valmezo.nncc.listener;

import java.util.List;

public interface OrderNotificationOperationListener {


    void getOrderNotification(List<String> list);

    void deleteOrderNotification(boolean isSuccess);

    void saveOrderNotification(boolean isFailure);
}
