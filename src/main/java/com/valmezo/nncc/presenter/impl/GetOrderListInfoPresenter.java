/*
 * Loads the user's orders in pages of 20 and merges them into one stored result that holds an
 * ongoing list and a finished list. getOrderListInfo restarts at page 1, while loadMore moves
 * pageNow forward before requesting. onSuccess parses the JSON reply and uses pageNow to decide
 * between replacing the stored lists and appending to them. It then hands the merged result to the
 * view. On a non-"00" code or an error, pageNow steps back so the next load asks for the same page
 * again.
 */
package com.valmezo.nncc.presenter.impl;

import android.text.TextUtils;

import com.valmezo.nncc.bean.OrderListResult;
import com.valmezo.nncc.bean.order.orderList.OrderListItemInfo;
import com.valmezo.nncc.model.IGetOrderListInfoModel;
import com.valmezo.nncc.model.impl.GetOrderListInfoModel;
import com.valmezo.nncc.model.listener.IGetOrderListInfoListener;
import com.valmezo.nncc.presenter.IGetOrderListInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderListInfoView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GetOrderListInfoPresenter implements IGetOrderListInfoListener,IGetOrderListInfoPresenter{

    private IGetOrderListInfoModel model = null;
    private IGetOrderListInfoView view = null;
    private int pageNow = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 20;
    /**
     * Accumulates orders across pages and is created lazily on the first "00" reply. The view
     * always receives this same object.
     */
    OrderListResult mResult = null;
    public GetOrderListInfoPresenter(IGetOrderListInfoView view){
        this.view = view;
        model = new GetOrderListInfoModel(this);
    }

    @Override
    public void getOrderListInfo() {
        // Resetting to page 1 makes the next reply replace the stored lists instead of adding to
        // them.
        pageNow = 1;
        model.getOrderListInfo(pageNow,pageSize);
    }


    @Override
    public void loadMore() {
        // The page is advanced before the request. It is stepped back when the response code
        // is not "00" or when the request fails.
        pageNow++;
        model.getOrderListInfo(pageNow, pageSize);
    }

    @Override
    public void onSuccess(String result) {
        // Nothing is parsed when there is no view. onGetOrderListComplete is called before parsing
        // so the view can end its loading state whatever follows.
        if (view != null){
            view.onGetOrderListComplete();
            Gson gson = new Gson();
            OrderListResult orderListResult = gson.fromJson(result, OrderListResult.class);
            // Called on every parsed reply before the return code is checked.
            orderListResult.setSignTime();
            if (orderListResult.getReturnCode().equals("00")){
                if (mResult == null){
                    mResult = new OrderListResult();
                }
                List<OrderListItemInfo> mOnGoingOrderList = mResult.getOnGoingOrderList();
                List<OrderListItemInfo> mOverOrderList = mResult.getOverOrderList();
                List<OrderListItemInfo> onGoingOrderList = orderListResult.getOnGoingOrderList();
                List<OrderListItemInfo> overOrderList = orderListResult.getOverOrderList();
                // The empty view is shown only when both stored lists and both new lists are null
                // or empty. When stored lists already hold orders but the reply has none, only
                // onGetOrderListComplete reaches the view.
                if ((mOnGoingOrderList != null && mOnGoingOrderList.size() != 0 )||
                         (mOverOrderList != null && mOverOrderList.size() != 0) ||
                         (onGoingOrderList != null && onGoingOrderList.size() != 0 ) ||
                         (overOrderList != null && overOrderList.size() != 0 )){
                    if ( (onGoingOrderList != null && onGoingOrderList.size() != 0 ) ||
                            (overOrderList != null && overOrderList.size() != 0 )){
                        // On page 1, each stored list is replaced with the reply's items, or set
                        // to null when the reply has none for that list.
                        if (pageNow == 1){
                            if (onGoingOrderList != null && onGoingOrderList.size() > 0) {
                                if (mOnGoingOrderList == null) {
                                    mOnGoingOrderList = new ArrayList<>();
                                } else {
                                    mOnGoingOrderList.clear();
                                }
                                mOnGoingOrderList.addAll(onGoingOrderList);
                                mResult.setOnGoingOrderList(onGoingOrderList);
                            }else {
                                mResult.setOnGoingOrderList(null);
                            }
                            if (overOrderList != null && overOrderList.size() > 0) {
                                if (mOverOrderList == null) {
                                    mOverOrderList = new ArrayList<>();
                                } else {
                                    mOverOrderList.clear();
                                }
                                mOverOrderList.addAll(overOrderList);
                                mResult.setOverOrderList(mOverOrderList);
                            }else {
                                mResult.setOverOrderList(null);
                            }
                        }else {
                            // On later pages, new items are appended to the stored lists. A list
                            // the reply leaves empty keeps its earlier contents. Example: 20
                            // stored ongoing orders plus 5 from page 2 gives 25.
                            if (onGoingOrderList != null && onGoingOrderList.size() > 0) {
                                if (mOnGoingOrderList == null) {
                                    mOnGoingOrderList = new ArrayList<>();
                                }
                                mOnGoingOrderList.addAll(onGoingOrderList);
                                mResult.setOnGoingOrderList(mOnGoingOrderList);
                            }
                            if (overOrderList != null && overOrderList.size() > 0) {
                                if (mOverOrderList == null) {
                                    mOverOrderList = new ArrayList<>();
                                }
                                mOverOrderList.addAll(overOrderList);
                                mResult.setOverOrderList(mOverOrderList);
                            }
                        }
                        view.onGetOrderListInfo(mResult);
                    }
                }else {
                    view.onGetOrderListEmpty();
                }
            }else {
                // A non-"00" code undoes the page step from loadMore, and the view gets no further
                // call beyond the completion call above.
                if (pageNow > 1){
                    pageNow--;
                }
            }
        }
    }

    @Override
    public void onError(String errorInfo) {
        // Rolled back before the view check so the page count stays right even with no view.
        if (pageNow > 1){
            pageNow--;
        }
        if (view != null) {
            view.onGetOrderListComplete();
            // Only the exact text "returnFailure" triggers the failure view; other errors only end
            // the loading state.
            if (!TextUtils.isEmpty(errorInfo) && errorInfo.equals("returnFailure")) {
                view.onGetOrderListFailure();

            }
        }
    }
}
