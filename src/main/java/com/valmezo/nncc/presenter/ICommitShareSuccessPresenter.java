/*
 * Contract reporting a share with eight string fields, from id through code.
 */
package com.valmezo.nncc.presenter;

public interface ICommitShareSuccessPresenter {
    void commitShare(String id, String channel, String title, String content, String logo,
                     String imageUrl, String source, String code);
}
