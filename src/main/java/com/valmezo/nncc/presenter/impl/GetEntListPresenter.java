/*
 * Drives a paged merchant list for a view that is held only weakly. getEntList and
 * referenceEntList restart at page 1, and loadMoreEntList moves to the next page; all three lead
 * into getData, which either reports being offline or asks the model for that page with the stored
 * coordinates. The model answers through onSuccess or onError. Those callbacks use the current
 * page to choose between first-page and load-more view calls, and they roll the page back when a
 * later page fails or comes back empty.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetEntListResult;
import com.valmezo.nncc.model.IGetEntListModel;
import com.valmezo.nncc.model.impl.GetEntListModel;
import com.valmezo.nncc.model.listener.IGetEntListListener;
import com.valmezo.nncc.presenter.IGetEntListPresenter;
import com.valmezo.nncc.presenter.view.IGetEntListView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class GetEntListPresenter implements IGetEntListPresenter, IGetEntListListener {

    // View接口的弱引用
    private WeakReference<IGetEntListView> view;
    private IGetEntListModel model;

    /**
     * Read once in the constructor and sent with every search. Index 0 is logged as latitude and
     * index 1 as longitude.
     */
    private String[] lltude = null;

    private int page = 1;
    /**
     * Stays zero until a non-empty response arrives. Until then, any load-more makes page 2, which
     * is greater than 0 and lands in the no-more branch.
     */
    private int totalPage = 0;

    public GetEntListPresenter(IGetEntListView view) {
        this.view = new WeakReference<>(view);
        model = new GetEntListModel(this);
        this.lltude = LoginInfoUtil.getLongitudeLatitude();
    }

    IGetEntListView getView() {
        return view != null ? view.get() : null;
    }

    @Override
    public void getEntList(String regionName) {

        page = 1;
        Timber.d("获取商家列表参数 page <%d>,latitude <%s> , longitude <%s> ,regionName <%s>",page, lltude[0], lltude[1],regionName);
        // The loading indicator and the request both depend on the view still being alive. If the
        // view has been collected, nothing is sent.
        if (getView() != null) {
            getView().loading();
            getData(regionName);
        }
    }

    @Override
    public void referenceEntList(String regionName) {
        page = 1;
        Timber.d("刷新商家列表参数 page <%d>,latitude <%s> , longitude <%s> ,regionName <%s>",1, lltude[0], lltude[1],regionName);
        // Unlike getEntList, this shows no loading indicator and does not check the view before
        // requesting.
        getData(regionName);
    }

    @Override
    public void loadMoreEntList(String regionName) {
        page++;
        Timber.d("获取更多商家列表参数 page <%d>,latitude <%s> , longitude <%s> ,regionName <%s>",page, lltude[0], lltude[1],regionName);

        // Example: with totalPage 3 and page 3, the increment makes page 4, so no request is sent
        // and the view is told nothing more exists.
        if (page > totalPage) {
            if (getView() != null) {
                getView().getEntComplete();
                getView().loadNoMore();
            }
        } else {
            getData(regionName);
        }
    }

    private void getData(String regionName) {
        if (!CommonUtils.netIsConnect(App.getInstance())) {
            // Stepping back makes the next load-more ask for the same page again. Page 1 is never
            // lowered.
            if (page > 1) {
                page--;
            }
            if (getView() != null) {
                getView().getEntComplete();
                getView().getEntError();
            }
        } else {
            model.searchMerchantList(this.page, this.lltude[0], this.lltude[1],regionName);
        }
    }

    @Override
    public void onSuccess(GetEntListResult result) {
        IGetEntListView view = getView();
        if (view != null) {
            view.getEntComplete();

            // On a later page, an empty or null answer means the list has ended, so that page is
            // undone. On page 1 it means there is nothing to show.
            if (result == null || result.getEntList() == null || result.getEntList().size() == 0) {
                if (page > 1) {
                    view.loadNoMore();
                    page--;
                } else {
                    view.getEntEmpty();
                }
            } else {
                this.totalPage = result.getTotalPage();
                if (page > 1) {
                    view.loadMoreEntSuccess(result);
                } else {
                    view.getEntSuccess(result);
                }
            }
        }
    }

    @Override
    public void onError(String errorInfo) {

        // The page is rolled back before the view check, so the count stays right even when the
        // view is gone.
        if (page > 1) {
            page--;
        }
        IGetEntListView view = getView();
        if (view != null) {
            view.getEntComplete();
            view.getEntError();
        }
    }
}
