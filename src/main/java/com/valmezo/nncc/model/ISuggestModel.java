/*
 * Submits user feedback, with the text passed as use_info.
 */
package com.valmezo.nncc.model;

public interface ISuggestModel {
    void suggestOur(String use_info);
}
