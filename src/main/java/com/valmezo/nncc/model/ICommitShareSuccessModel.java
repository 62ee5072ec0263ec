/*
 * Reports a successful share; every field, including prize quantity, is passed as a String.
 */
package com.valmezo.nncc.model;

public interface ICommitShareSuccessModel {
    void shareSuccess(String content, String prize_code, String prize_name, String prize_quantity, String user_id, String restType_id, String address, String phone,
                      String share_type);
}
