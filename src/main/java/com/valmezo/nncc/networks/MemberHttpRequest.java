/*
 * Membership and points requests. Most of them post a parameter map through QNHttp.postBySessionId
 * and report through a CommonRequestListener. A typical reply is parsed with Gson into a bean
 * whose return code must equal "00"; then the bean, a part of it, or one field read again with
 * org.json is passed on, and in most methods a bad code, parse error or network error gives null.
 * Two methods chain requests: getPointBannerInfoInDishList fetches the level detail and then the
 * point gifts, and fetchUserAndEntMemberInfo fetches the user's level and then the merchant
 * default. In both, the second request starts only inside the first one's callback.
 */
package com.valmezo.nncc.networks;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.EntDefaultMemberLevel;
import com.valmezo.nncc.bean.EntUserMemberInfo;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.MemberLevelsSettingInfo;
import com.valmezo.nncc.bean.MemberLevelsSettingResponse;
import com.valmezo.nncc.bean.MembershipCardInfo;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 描述：会员相关的请求接口
*/
public class MemberHttpRequest {

    private static final String TAG = "MemberHttpRequest";




    /**
     * 根据一次点餐的价格去获取可获得的积分
     *
     * @param entId 商家ID
     * @param telNo 电话
     * @param price 点餐的金额
     */
    public static void getObtainPointByPrice(String entId, String telNo, String price, final CommonRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        String url = "https://m.shop.example/" + URLs.GET_POINT_BY_PRICE;

        params.put("entId", entId);
        params.put("telNo", telNo);
        params.put("price", price);

        // The reply arrives in onSuccess as the raw response string, which is parsed only when a
        // listener is present.
        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "根据价格获取会员可获得的积分 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        // Gson reads only the shared return code here; the point value itself is
                        // read from the raw JSON below.
                        BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
                        if (baseInfo.getReturnCode().equals("00")) {
                            String point = null;
                            try {
                                // The reply is parsed a second time with org.json. optString gives
                                // an empty string, not null, when "point" is absent, while a
                                // JSONException leaves point null; in both cases the value is
                                // still passed on.
                                JSONObject obj = new JSONObject(responseInfo);
                                point = obj.optString("point");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            listener.response(point);
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.e(TAG, "根据价格获取会员可获得的积分 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "根据价格获取会员可获得的积分 onError" + e.getMessage());
                // Network errors also end in null, so the caller cannot tell them apart from a
                // non-"00" code or a parse failure.
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }


    /**
     * 获取商家的基本信息
     * @param entId
     */
    public static void getEntBaseInfo(String entId, final CommonRequestListener listener) {
        // Here the address is written out in full rather than built from a URLs constant.
        String url = "https://m.shop.example//nncp/entBasicInfo.action";
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "获取商家基本信息 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        // After the "00" check the whole result bean is handed on, not just one
                        // field.
                        GetEntDetailResult entDetail = gson.fromJson(responseInfo, GetEntDetailResult.class);
                        if (entDetail.getReturnCode().equals("00")) {
                            listener.response(entDetail);
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取商家基本信息 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "获取商家基本信息 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 积分banner信息
     * @param entId 商家id
     * @param levelId 会员等级id
     */
    public static void getPointBannerInfoInDishList(final String entId, String levelId, final CommonRequestListener<String> listener){
        //获取会员规则
        MemberHttpRequest.getMemberLevelDetail(entId, levelId, new CommonRequestListener<MemberLevelsSettingInfo>() {
            @Override
            public void response(final MemberLevelsSettingInfo info) {
                // Stops early with null when the level detail failed or has no point rules, so no
                // gift request is made.
                if (info == null || info.getPointRules() == null) {
                    listener.response(null);
                } else {
                    // The gift text is requested only after the rules arrive, so the banner needs
                    // both replies. entId is final so that this inner callback can use it.
                    MemberHttpRequest.getPointGists(entId, new CommonRequestListener<String>() {
                        @Override
                        public void response(String detail) {
                            // A failed gift request also ends in null and discards the rules
                            // already fetched.
                            if (detail == null) {
                                listener.response(null);
                            } else {
                                String pointRuLeStr = null;
                                try{
                                    // Builds the text from the first rule only, in this order: the
                                    // divisor, then 元 when accumulatType is 1 or 次 for any other
                                    // value, then the multiple and the gift text. E.g. divisor 10,
                                    // type 1, multiple 2 and gift text G give "10元积2分G".
                                    pointRuLeStr = String.format("%d%s积%d分%s",info.getPointRules().getRules().get(0).getPointDivisor(),
                                            info.getPointRules().getAccumulatType() == 1 ? "元" : "次",
                                            info.getPointRules().getRules().get(0).getPointMultiple(),detail);
                                }catch (Exception e){
                                    // An empty rule list, or any other failure while formatting,
                                    // leaves pointRuLeStr null, and that null is still passed to
                                    // the listener below.
                                    e.printStackTrace();
                                }
                                LogUtils.e(TAG, "getPointBannerInfoInDishList->" + pointRuLeStr);
                                listener.response(pointRuLeStr);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取所有的积分可兑换物（积分规则中的描述）
     *
     * @param entId

     */
    public static void getPointGists(String entId,final  CommonRequestListener<String> listener) {
        // Sends only the merchant id. getPointBannerInfoInDishList appends the returned text to
        // the end of the banner.
        String url = "https://m.shop.example/" + URLs.GET_POINT_GIFTS;
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "获取所有的积分可兑换物 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
                        if (baseInfo.getReturnCode().equals("00")) {
                            String couponDetail = null;
                            try {
                                JSONObject obj = new JSONObject(responseInfo);
                                // As with the point lookup, a missing key gives an empty string
                                // through optString, while a JSONException leaves couponDetail
                                // null.
                                couponDetail = obj.optString("couponDetail");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            listener.response(couponDetail);
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取所有的积分可兑换物 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "积分兑换券 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }


    /**
     * 兑换积分礼品
     *
     * @param entId
     * @param wapId
     * @param dphoneNumber
     */
    public static void exchangePointGiftOrCoupon(String entId, String wapId, String dphoneNumber, final CommonRequestListener listener) {
        String url = "https://m.shop.example/" + URLs.EXCHANGE_POINT_GIFT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);
        params.put("wapId", wapId);
        params.put("dphoneNumber", dphoneNumber);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "积分兑换券 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
                        // Passes on the raw return code whatever its value, so the caller decides
                        // which codes count as success; null comes from a parse or network
                        // failure.
                        listener.response(baseInfo.getReturnCode());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.e(TAG, "积分兑换券 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "积分兑换券 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 获取用户和店铺的会员信息
     *
     * @param phone  用户电话号码
     * @param entId
     * @param listener
     */
    public static void fetchUserAndEntMemberInfo(String phone
            , final String entId, final CommonRequestListener<Parcelable[]> listener) {
        // Slot 0 holds the user's level in this merchant and slot 1 holds the merchant's default
        // level; either may be null when its request fails.
        final Parcelable[] results = new Parcelable[2];
        if (!TextUtils.isEmpty(phone)) {
            fetchUserEntLevel(entId
                    , phone, new CommonRequestListener<EntUserMemberInfo>() {
                        @Override
                        public void response(EntUserMemberInfo entUserMemberInfo) {
                            // The default level is requested even when the user lookup gave null,
                            // so the listener still gets the array.
                            results[0] = entUserMemberInfo;
                            fetchEntDefaultLevel(entId
                                    , new CommonRequestListener<EntDefaultMemberLevel>() {
                                        @Override
                                        public void response(EntDefaultMemberLevel entDefaultMemberLevel) {
                                            results[1] = entDefaultMemberLevel;
                                            if (listener != null) {
                                                // The listener gets the array only after the second
                                                // request has answered, with both slots filled as
                                                // far as their requests succeeded.
                                                listener.response(results);
                                            }
                                        }
                                    }
                            );
                        }
                    }
            );

        } else {
            // With an empty or null phone the user lookup is skipped, slot 0 stays null and only
            // the default level is fetched.
            fetchEntDefaultLevel(entId
                    , new CommonRequestListener<EntDefaultMemberLevel>() {
                        @Override
                        public void response(EntDefaultMemberLevel entDefaultMemberLevel) {
                            results[1] = entDefaultMemberLevel;
                            if (listener != null) {
                                listener.response(results);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 获取用户在当前店铺的会员
     */
    public static void fetchUserEntLevel(String entId, String phone, final CommonRequestListener listener) {
        // Sends both the merchant id and the phone. After the "00" check the EntUserMemberInfo
        // bean is handed on whole and lands in slot 0 of fetchUserAndEntMemberInfo.
        String url = "https://m.shop.example/" + URLs.FETCH_USER_MEMBER_INFO;
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);
        params.put("phone", phone);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "获取用户在当前店铺的会员 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        EntUserMemberInfo userMemberInfo = gson.fromJson(responseInfo, EntUserMemberInfo.class);
                        if (userMemberInfo.getReturnCode().equals("00")) {
                            listener.response(userMemberInfo);
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取用户在当前店铺的会员 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "获取用户在当前店铺的会员 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 获取店铺的默认会员
     */
    public static void fetchEntDefaultLevel(String entId, final CommonRequestListener listener) {
        String url = "https://m.shop.example/" + URLs.FETCH_DEFAULT_MEMBER_LEVEL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "获取店铺的默认会员 返回的json> " + responseInfo);
            	if (listener != null) {
            		try {
            			Gson gson = new Gson();
            			// The parsed EntDefaultMemberLevel is what fetchUserAndEntMemberInfo
            			// places in slot 1.
            			EntDefaultMemberLevel defaultMemberLevel = gson.fromJson(responseInfo, EntDefaultMemberLevel.class);
            			if (defaultMemberLevel.getReturnCode().equals("00")) {
            				listener.response(defaultMemberLevel);
            			} else {
            				listener.response(null);
            			}
            		} catch (JsonSyntaxException e) {
            			Log.e(TAG, "获取店铺的默认会员 解析失败");
            			listener.response(null);
            		}
            	}
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "获取店铺的默认会员 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 获取会员等级详情
     *
     * @param entId
     * @param levelId
     * @param listener
     */
    public static void getMemberLevelDetail(String entId, String levelId,final CommonRequestListener listener) {
        String url = "https://m.shop.example/" + URLs.FETCH_MEMBER_LEVEL_DETAIL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("levelId", levelId);
        params.put("entId", entId);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "获取会员等级详情 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        MemberLevelsSettingResponse baseInfo = gson.fromJson(responseInfo, MemberLevelsSettingResponse.class);
                        if (baseInfo.getReturnCode().equals("00")) {
                            // Passes on only the nested level info, not the whole response;
                            // getPointBannerInfoInDishList receives it as a
                            // MemberLevelsSettingInfo.
                            listener.response(baseInfo.getLevelInfo());
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e(TAG, "获取会员等级详情 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "获取会员等级详情 onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 激活会员
     *
     * @param params
     * @param listener
     */
    public static void activateMembership(Map params, final CommonRequestListener listener) {
        // The caller's map is posted as given; no keys are added here.
        String url = "https://m.shop.example/" + URLs.ADD_CONTACT;

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "添加联系人（激活会员） 返回的json> " + responseInfo);
                if (listener != null) {
                    try {
                        Gson gson = new Gson();
                        BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
                        // Only "00" and "10" are passed on as codes; any other return code gives
                        // null.
                        if (baseInfo.getReturnCode().equals("00"))
                            listener.response("00");
                        else if("10".equals(baseInfo.getReturnCode())){
                            listener.response("10");
                        } else {
                            listener.response(null);
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e(TAG, "添加联系人（激活会员）" + "解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "添加联系人（激活会员） onError" + e.getMessage());
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * 获取用户所有的会员卡
     */
    public static void getAllMemberCards(String phone, final CommonRequestListener callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        String url = "https://m.shop.example/" + URLs.FETCH_ALL_MEMBER_CARD;
        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "我的卡包(用户所有会员) 返回的json> " + responseInfo);
                if (callback != null) {
                    try {
                        Gson gson = new Gson();
                        BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);

                        // A non-"00" code gives null without reading the card array.
                        if (!baseInfo.getReturnCode().equals("00")) {
                            callback.response(null);
                        } else {
                            List<MembershipCardInfo> memberCards = null;
                            JSONObject obj = new JSONObject(responseInfo);
                            // optJSONArray returns null when memberCards is absent or is not an
                            // array; in that case memberCards stays null and the callback gets
                            // null rather than an empty list.
                            JSONArray cards = obj.optJSONArray("memberCards");
                            if (cards != null) {
                                // The anonymous TypeToken subclass keeps the
                                // List<MembershipCardInfo> element type, so Gson builds
                                // MembershipCardInfo objects rather than generic maps.
                                Type listType = new TypeToken<List<MembershipCardInfo>>(){}.getType();
                                memberCards = gson.fromJson(cards.toString(), listType);
                            }
                            callback.response(memberCards);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "我的卡包(用户所有会员)" + "解析失败");
                        e.printStackTrace();
                        callback.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "我的卡包(用户所有会员) onError" + e.getMessage());
                if (callback != null) {
                    // Unlike a parse failure, a network error passes the string "net_error". The
                    // callback can therefore receive a card list, null or this String, and must
                    // check which one it got.
                    callback.response("net_error");
                }
            }
        });
    }

}
