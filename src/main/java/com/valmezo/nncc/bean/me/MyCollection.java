/*
 * Adds a list of CollectionEntList entries to BaseInfo; the list is stored and returned by
 * reference and is null until set.
 */
package com.valmezo.nncc.bean.me;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

public class MyCollection extends BaseInfo {

    private List<CollectionEntList> collectionEntList;

    public void setCollectionEntList(List<CollectionEntList> collectionEntList) {
        this.collectionEntList = collectionEntList;
    }

    public List<CollectionEntList> getCollectionEntList() {
        return collectionEntList;
    }


}
