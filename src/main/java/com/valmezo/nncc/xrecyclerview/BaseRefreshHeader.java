/*
 * Contract for a pull-to-refresh header that is driven through onMove offsets, releaseAction and
 * refreshComplate, with four STATE constants for its stages.
 */
package com.valmezo.nncc.xrecyclerview;

interface BaseRefreshHeader {

    void onMove(float offSet);

    boolean releaseAction();

    void refreshComplate();

    int STATE_NORMAL = 0;  //正常状态
    int STATE_RELEASE_TO_REFRESH = 1; //释放刷新
    int STATE_REFRESHING = 2; // 正在刷新
    int STATE_DONE = 3; //刷新成功
}
