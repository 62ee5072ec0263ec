/*
 * Fetches the head image that belongs to the given user_id.
 */
package com.valmezo.nncc.model;

public interface IGetHeadPicModel {
    void getHeadImage(String user_id);
}
