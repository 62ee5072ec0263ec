/*
 * Implementations get one Platform and its ShareParams to adjust.
 */
package com.valmezo.nncc.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 用于自定义平台分享内容的回调 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
