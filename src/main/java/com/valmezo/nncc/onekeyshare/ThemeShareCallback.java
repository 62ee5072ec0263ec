/*
 * doShare receives share data keyed by Platform, each a String-to-Object map.
 */
package com.valmezo.nncc.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** 用于商户定制分享内容的回调 */
public interface ThemeShareCallback {

	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);

}
