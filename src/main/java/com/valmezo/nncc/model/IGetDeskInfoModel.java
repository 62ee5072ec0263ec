/*
 * Fetches desk parameters identified by an extOrgId plus a deskIdentity string.
 */
package com.valmezo.nncc.model;

public interface IGetDeskInfoModel {
    void getParams(String extOrgId, String deskIdentity);
}
