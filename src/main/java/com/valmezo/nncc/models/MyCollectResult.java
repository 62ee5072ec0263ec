/*
 * Result model listing favourited merchants as CollectMerchant entries, not as the MyCollectInfo
 * class in the same package.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class MyCollectResult extends BaseInfo {
    private List<CollectMerchant> collectionEntList;

    public List<CollectMerchant> getCollectionEntList() {
        return collectionEntList;
    }

    public void setCollectionEntList(List<CollectMerchant> collectionEntList) {
        this.collectionEntList = collectionEntList;
    }
}
