/*
 * Contract whose single get call takes only a URL string.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntDetailInfoPresenter {
    void get(String url);
}
