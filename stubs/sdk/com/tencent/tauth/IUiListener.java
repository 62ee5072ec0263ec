// Stand-in for the Tencent QQ share SDK (share service of another app, not served): result of a share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
