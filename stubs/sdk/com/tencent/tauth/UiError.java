// Stand-in for the Tencent QQ share SDK (share service of another app, not served): a failed share.
package com.tencent.tauth;

public class UiError {
}
