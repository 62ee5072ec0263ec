/*
 * Adds an entity to the user's collection or removes it from it. Each request sends the ID
 * together with the logged-in user's phone number from LoginInfoUtil to one of two models, and
 * both models report back to this presenter. Because the two models share onSuccess and onError,
 * the isAdd flag records which request was sent last and chooses the view call and toast.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IAddCollectionModel;
import com.valmezo.nncc.model.ICollectionModel;
import com.valmezo.nncc.model.impl.AddCollectionModel;
import com.valmezo.nncc.model.impl.DeleteCollectionModel;
import com.valmezo.nncc.model.listener.ICollectionListener;
import com.valmezo.nncc.presenter.ICollectionPresenter;
import com.valmezo.nncc.presenter.view.ICollectionView;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

public class CollectionPresenter implements ICollectionListener,ICollectionPresenter {
    private String TAG = getClass().getSimpleName();
    ICollectionView collectionView;
    ICollectionModel mIDeleteCollectionModel;
    IAddCollectionModel addCollectionModel;
    /**
     * Set by each request method before its model call. If an add and a delete overlap, whichever
     * callback arrives is read as the result of the most recent request.
     */
    boolean isAdd = true;
    public CollectionPresenter(ICollectionView view){
        this.collectionView = view;
        mIDeleteCollectionModel = new DeleteCollectionModel(this);
        addCollectionModel = new AddCollectionModel(this);
    }
    @Override
    public void deleteCollection(String endId) {
        isAdd = false;
        String phoneNum  = LoginInfoUtil.getUserPhone();
        mIDeleteCollectionModel.deleteCollection(endId,phoneNum);
    }
    @Override
    public void addCollection(String entId) {
        isAdd = true;
        String phoneNum  = LoginInfoUtil.getUserPhone();
        addCollectionModel.addCollection(entId, phoneNum);
    }

    @Override
    public void onSuccess(BaseInfo result) {
        // A null result is ignored, with no view call and no toast.
        if(collectionView!=null&&result!=null){
            if(isAdd){
                //收藏
                collectionView.addSuccess();
                ToastUtil.showViewTost("收藏成功");
            }else{
                //取消收藏
                ToastUtil.showViewTost("已取消收藏");
                collectionView.deleteSuccess();
            }
        }
    }

    @Override
    public void onError(String error) {
        // Failures always show a toast, even when no view is attached; the message depends on the
        // last request type.
        if(isAdd){
            ToastUtil.showToast("收藏失败");
        }else{
            ToastUtil.showToast("取消收藏失败");
        }

    }
}
