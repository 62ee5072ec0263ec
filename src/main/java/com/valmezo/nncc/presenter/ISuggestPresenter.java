/*
 * Contract submitting a suggestion given as one content string.
 */
package com.valmezo.nncc.presenter;

public interface ISuggestPresenter {
    void suggest(String content);
}
