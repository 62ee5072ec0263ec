/*
 * Callback contract for reporting whether a share succeeded, failed or was cancelled.
 */
package com.valmezo.nncc.share.listener;

public interface IShareResultListener
{
    void shareSuccess();

    void shareFailure();

    void shareCancel();
}
