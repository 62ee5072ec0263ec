/*
 * Parses JSON with fastjson and returns the result cast unchecked to a String map.
 */
package com.valmezo.nncc.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {
	public static Map<String, String> jsonToMap(String jsonStr) {
		Log.w("", jsonStr);
		Map<String, String> data = (Map<String, String>) JSON.parse(jsonStr);
		return data;
	}
}
