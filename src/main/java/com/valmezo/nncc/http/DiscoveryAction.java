/*
 * Synchronously loads one page of discovery items near a location, converts the JSON list into
 * DiscoveryItemBean objects and caches them in the local database. The first page replaces the
 * cache, later pages are appended, and the server's total count goes into a shared static field
 * for paging. A null return means a non-"00" reply or a malformed body.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.models.DiscoveryItemBean;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryAction {
    private static final String TAG = DiscoveryAction.class.getSimpleName();

    public static List<DiscoveryItemBean> queryDiscoveryAction(Context context, String pageIndex, String pageSize, String latitude, String longitude, String regionName) {
        String requestUrl = Constant.QUERY_DISCOVERYACTION;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("regionName", regionName);
        HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);
        List<DiscoveryItemBean> discoveryList = null;
        try {
            JSONObject json = new JSONObject(responseInfo.getResponseBodyString());
            // Both a missing returnCode and any other value end the method before the list is
            // created or the database is touched.
            if (!json.has("returnCode") || !json.optString("returnCode").equals("00")) {
                return discoveryList;
            }
            discoveryList = new ArrayList<DiscoveryItemBean>();
            // getJSONArray throws when "list" is absent, which the catch turns into a null result.
            JSONArray jsonArray = json.getJSONArray("list");
            JSONObject jsonObject;
            DiscoveryItemBean discoveryItemBean;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                discoveryItemBean = new DiscoveryItemBean();
                discoveryItemBean.setItemId(jsonObject.optString("id"));
                discoveryItemBean.setItemTitle(jsonObject.optString("title"));
                discoveryItemBean.setItemIntro(jsonObject.optString("description"));
                discoveryItemBean.setItemPicUrl(jsonObject.optString("image_path"));
                discoveryItemBean.setItemMoreHtml(jsonObject.optString("url"));

                JSONObject timeJsonObject = jsonObject.optJSONObject("update_time");
                // update_time is a nested object whose "time" field holds the text; when it is
                // missing the item gets an empty time.
                discoveryItemBean.setItemTime(timeJsonObject != null ? timeJsonObject.optString("time") : "");
                discoveryItemBean.setCity(regionName);
                discoveryList.add(discoveryItemBean);
            }

            int total = json.optInt("total");
            Constant.DISCOVERY_TOTAL = total;
            // The database is cleared only after the whole page parsed, and only for the string
            // "0", so a failed first-page parse keeps the old cache.
            if (pageIndex.equals("0")) {
                DbOperator.deleteAllDiscoveries();
            }
            DbOperator.saveDiscoveries(discoveryList);
        } catch (JSONException e) {
            e.printStackTrace();
            discoveryList = null;
        }
        return discoveryList;
    }

}
