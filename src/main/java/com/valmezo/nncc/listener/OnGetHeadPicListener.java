/*
 * Callback that gives a success flag and the list of HeadPicBean items.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.HeadPicBean;

import java.util.List;

public interface OnGetHeadPicListener {
    void OnGetHeadPic(boolean isGetSuccess, List<HeadPicBean> list);
}
