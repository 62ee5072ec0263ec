/*
 * Callbacks that confirm adding or deleting a favorite succeeded; this interface has no failure
 * callback.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description : 收藏与取消收藏解耦view
 */

public interface ICollectionView {
    void addSuccess();

    void deleteSuccess();
}
