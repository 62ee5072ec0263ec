package com.valmezo.nncc.onekeyshare;

/** 九宫格主题样式 */
public enum OnekeyShareTheme {

	/** 经典主题样式 */
	CLASSIC,
	/** 天空蓝主题样式 */
	SKYBLUE;
}
