package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.me.CollectionEntList;

import java.util.List;

/**
 * DESC : MyCollectionPresenter的视图抽象
 */

public interface IMyCollectionView {

    /** 显示获取我的收藏列表的Progress */
    void showProgress();

    /** 隐藏获取我的收藏列表的Progress */
    void hideProgress();

    /** 显示我的收藏列表 */
    void showCollectionList(List<CollectionEntList> collectionList);

    /** 显示获取我的收藏列表时缺失数据布局 */
    void showNoData();

    /** 显示获取我的收藏列表时网络错误布局 */
    void showNetError();

    /** 显示获取我的收藏列表时数据解析错误布局 */
    void showDataError();
}
