/*
 * Holds the server endpoints as string constants. Most are relative paths that QNHttp.createUrl
 * turns into full URLs by putting IP in front. Constants that already start with http are sent
 * unchanged, because createUrl only prefixes strings that don't. Some paths begin with a slash and
 * some don't. createUrl adds no separator, so the leading slash decides how the path joins IP's
 * trailing slash. The entries are grouped by feature: login, ordering and payment, coupons,
 * members and points, and invoices.
 */
package com.valmezo.nncc.networks;

/**
 * Only static members, nothing else. The entries declared static but not final can be reassigned
 * at runtime, and every later caller then uses the new value. Some names share one path:
 * CHECK_USE_PRIVILEGE equals QUERY_CURRENT_ORDER_PRI, and GET_POINT_BY_PRICE equals
 * GET_RETURN_POINT_BY_PRICE.
 */
public class URLs {

  /**
   * IP地址
   *
   */
  public static final String IP = "https://m.shop.example/";



  /**
   * Relative, so it reaches the server only after createUrl adds IP. The re-login after a session
   * timeout does not use these. OkHttpRequest builds its own full URL ending in the same path as
   * GET_SESSIONID_AGAIN.
   */
  public static final String LOG_IN = "/nncpverify/mobilelogin.action";
  /**
   * Relative like LOG_IN. When sent with postBySessionId, the current session id is appended after
   * the path.
   */
  public static final String LOG_OUT = "/nncpverify/mobileloginout.action";

  /**
   *第一次进来请求这个，获取短信验证码
   */
  public static final String GET_CODE_URL = "/nncpverify/getCode.action";

  /**
   * 重新登录获取sessionId
   */
  public static final String GET_SESSIONID_AGAIN = "/nncpverify/loginByKey.action";


  /**
   * 获取城市列表
   */
  public static final String CITY_LIST_PATH = "/nncp/findCity.action";

  /**
   * 通过名称查找餐桌的信息
   */
  public static final String WAIT_ORDER_SEAT = "/order/setOrderDeskInfo.action";

  /**
   * A bare path is not a valid URL for HttpUrl.parse. Passed to OkHttpRequest.post without going
   * through QNHttp, it would fail at once with onError.
   */
  public static final String GET_DISH_URL ="/nncp/dish/getMenu.action";

  /**
   * A host separate from IP. CHECK_UPDATE is built from it when the class loads. NPS has no
   * trailing slash, so the path's leading slash is the only separator. Because the result starts
   * with http, createUrl sends it unchanged.
   */
  public static final String NPS = "http://www.shop.example";

  /**
   * 检查更新
   */
  public static final String CHECK_UPDATE = NPS + "/npsV2/apkversion/checkUpdate";

  /**
   * 获取推送过来的红包连接
   */
  public static final String GET_PUSH_COUPON_URL = "/channelpush/getViewLink.action";
  /**
   * 获取定制页面背景
   */
  public static String GET_WELCOME_BG = "/nncp/getStartUpImage.action";

  /**
   * 注册推送服务
   */
  public static String REGISTER_CHANNEL_PUSH = "/channelpush/register.action";

  /**
   * 提交分享记录
   */
  public static String COMMIT_SHARE_RECORD = "http://m.shop.example/" + "/share/weibo/saveShareRecord.action";

  /**
   * 申请会员价
   */
  public static String MEMBER_CHANGE_PRICE_URL = "/order/applyGrantPrice.action";

  /**
   * 取消会员价
   */
  public static String MEMBER_CANCEL_PRICE_URL = "/order/cancelGrantPrice.action";

  /**
   * 快捷点菜
   */
  public static final String GET_Ent_LIST_URL = "/order/queryAllEntList.action";

  /**
   * 查看商家详情
   */
  public static final String GET_ENT_Detail = "/nncp/entBasicInfo.action";

  /**
   * 1、首页-->同桌加单检查是否有点菜、优惠券、优惠
   */
  public static final String CHECK_SET_MEAL_AND_SPECIAL_DISH = "/order/checkSetMealAndSpecialDish.action";

  /**
   * 1、首页-->修改已点菜品
   */
  public static final String MODIFY_CHOSEN_DISH = "/order/modifyChosenDish.action";

  /**
   * 修改后提交
   */
  public static final String MODIFY_TO_SUBMIT = "/order/modifyToSubmit.action";

  /**
   * 保存点菜记录
   */
  public static final String SAVE_DISH_SHOPPING_RECORDS = "order/saveDishShoppingRecords.action";

  /**
   * 1、首页-->查询是否有特权
   */
  public static final String QUERY_CURRENT_ORDER_PRI = "/order/queryCurrentOrderPri.action";

  /**
   * 查看是否有可用优惠
   */
  public static final String CHECK_USE_PRIVILEGE = "/order/queryCurrentOrderPri.action";

  /**
   * 用户提交单子
   */
  public static final String COMMIT_ORDER = "/order/placeOrder.action";

  /**
   * 用户取消订单
   */
  public static final String CANCLE_ORDER = "/order/userCancelOrder.action";

  /**
   * 商家已消费
   * 用户讲目前订单更改为已消费
   */
  public static final String ALREADY_ARRIVE = "/order/userArrived.action";

  /**
   * 采集到餐桌的信息
   */
  public static final String GET_DESK_INFO = "/order/getDeskInfoById.action";
  //-----------------------------------------我的收藏相关接口-----------------------------------
  /**
   * 查看我的收藏
   */
  public static final String MY_COLLECTION = "order/queryAllCollection.action";
  /**
   * 添加收藏
   */
  public static final String ADD_COLLECTION = "order/addCollection.action";

  /**
   * 删除收藏
   */
  public static final String DELETE_COLLECTION = "order/cancelCollection.action";
  /**
   * 我的特权详情
   */
  public static final String MY_PRIDETAIL = "http://m.shop.example/" + "/myPriDetail.action";
  /**
   * 特权详情获取
   */
  public static final String PRIDETAIL = "http://m.shop.example/" + "/priDetail.action";
  //以上特权详情

  /**
   * 用户建议相关地址
   */
  public static final String SUGGEST = "useInfo/feedback.action";
  /**
   * 上传图片
   */
  public static final String UPLOAD_FILE = "/useInfo/uploadFile.action";

  /**
   * 红包搜索接口
   */
  public static final String SearchMyCoupons ="useCoupon/queryMyCouponDetails.action";

  /***
   * 摇一摇领取红包
   */
  public static final String GET_COUPONS_FROM_SHAKE ="nncp/downloadkey.action";

  /**
   * 摇一摇获取摇一摇相关信息的接口  红包面值  数量   剩余时间等  名字+中奖概率
   */
  public static final String GET_SHAKE_INFO ="nncp/shake.action";

  /**
   * 获取和灯神摇一摇游戏的时间
   */
  public static final String GET_REMAIN_TIME = "nncp/getRemainTime.action";

  /***
   * 发现获取页面--》获取轮播文字的链接
   */
  public static final String GET_DISCOVER_INFO = "/nncp/queryDiscoverList.action";

  /**
   * 获取大转盘需要的信息的接口
   */
  public static final String GET_LUCK_INFO = "/nncp/lottery.action";

  /**
   * 获取订单详情页面头图
   */
  public static final String GET_HEAD_PIC = "/nncp/queryHeadFigure.action";

  /**
   * 获取当前用户消费订单列表.
   */
  public static final String GET_ORDER_LIST = "/nncp/order/getOrderList.action";

  /**
   * 获取订单详情.
   * toUserType:1(用户) 2（商家）
   */
  public static final String GET_ORDER_DETAIL = "/nncp/order/queryOrderInfoToUser.action";

  /**
   * 获取进行中的订单id.
   */
  public static final String GET_ENT_GOING_ORDER = "/nncp/order/onGoingOrder.action";

  /**
   * 获取订单可以用的优惠圈
   */
  public static final String GET_USABLE_COUPONS_BY_ORDERID = "/nncp/order/orderDishInfo.action";

  /**
   * 生成转账的预订单
   */
  public static final String COMMIT_PRE_ORDER = "/nncp/order/generateTempOrder.action";

  /**
   * 获取预支付的订单信息
   */
  public static final String GET_PRE_PAY_INFO = "/order/getPrepayInfo.action";

  /**
   * 完成用户付款操作.
   */
  public static final String GET_PAY_RESULT = "/order/queryPrepayResult.action";

  /**
   * 完成用户退款操作.
   */
  public static final String GET_REFUND_RESULT = "/order/queryRefundResult.action";

  /**
   * 获取商家对可用支付方式
   */
  public static final String GET_ENT_PAY_WAYS = "/order/queryEntPayWayNum.action";

  /**
   * 获取滚动图片
   */
  public static final String  GET_ENT_AD = "order/queryRollingAds.action";

  /**
   * 获取商家详细信息
   */
  public static final String GET_ENT_DETAIL_INFO = "getCompanyInfo.action";

  /**
   * 获取商家优惠券列表
   */
  public static final String GET_ENT_COUPONS = "/order/getAllPrivilegeByEntId.action";

  /**
   * 商家直接支付获取用户优惠方式
   */
  public static String GET_DIRECT_PAY_PRIVILEGE = "/order/queryDirectPayPrivilege.action";
  /**
   * 创建直接结账订单
   */
  public static String CREATE_VIRTUAL_order = "/order/createVirtualOrder.action";

  /**
   * 下单成功后获取用户订单信息
   */
  public static String GET_TAKE_ORDER_SUCCESS_URL = "/order/getOrderBaseInfo.action";

  /**
   * 获取下单送券规则url
   */
  public static String GET_RETURN_COUPON_RULE_URL = "/coupon/queryReturnCouponsByEntId.action";

  /**
   * 下单成功送券获取接口
   */
  public static String GET_ORDER_SUCCESS_RETURN_COUPON_URL = "/coupon/querySendReturnCoupon.action";

  /**
   * 订单详情页面下单送券获取接口
   */
  public static String GET_ORDER_DETAIL_RETURN_COUPON_URL = "/coupon/queryInvalidReturnCoupon.action";

  /**
   * 订单详情页下单送券领取接口
   */
  public static String RECEIVE_RETURN_COUPON_URL = "/coupon/receiveReturnCoupons.action";

  /**
   * 获取默认会员卡
   */
  public static String FETCH_DEFAULT_MEMBER_LEVEL = "/getDefaultMemberInfo.action";

  /**
   * 获取会员等级详情
   */
  public static String FETCH_MEMBER_LEVEL_DETAIL = "/getLevelSettingByIdFromGG.action";

  /**
   * 加入会员
   */
  public static String ADD_CONTACT = "/addContact.action";

  /**
   *  获取所有会员卡列表
   */
  public static String FETCH_ALL_MEMBER_CARD = "/getAllMemberCards.action";

  /**
   * 获取用户的会员信息接口
   */
  public static String FETCH_USER_MEMBER_INFO = "/queryMemberInfo.action";

  /**
   * 会员卡积分兑换礼品url
   */
  public static String EXCHANGE_POINT_GIFT = "/exchangePointGift.action";

  /**
   *  下单送积分获取接口
   */
  public static String GET_RETURN_POINT_BY_PRICE = "/order/getPointByPriceAndTelNo.action";


  /**
   * 获取积分礼品
   */
  public static String GET_POINT_GIFTS = "getPointGiftsFromMicroweb.action";

  /**
   * 根据价格获取积分
   */
  public static String GET_POINT_BY_PRICE = "/order/getPointByPriceAndTelNo.action";
  /**
   * 获取优惠值的接口地址
   */
  public static String GET_PRIVILEGE_FOR_USER = "/order/getPrivilegeForUser.action";

  /***********************发票模块相关请求接口**************************/
  /**
   * 获取可开发票的订单
   */
  public static String SEARCH_INVOICE = "/invoice/getRecords.action";

  /**
   * 获取抬头列表
   */
  public static String SEARCH_INVOICE_TITLE = "/invoice/getInvoiceHeaders.action";

  /**
   * 添加抬头
   */
  public static String ADD_INVOICE_TITLE = "/invoice/addHeader.action";

  /**
   * 删除抬头
   */
  public static String DELETE_INVOICE_TITLE = "/invoice/deleteHeader.action";

  /**
   * 推送并打印发票
   */
  public static String PUSH_INVOICE = "/invoice/push.action";

  /**
   * 查看发票
   */
  public static String LOOKOVER_INVOICE = "/invoice/lookOver.action";

  /**
   * 开发票
   */
  public static String MAKEOUT_INVOICE = "/invoice/makeOutInvoice.action";

  /**
   * 修改抬头
   */
  public static String EDIT_INVOICE_TITLE = "/invoice/modifyHeader.action";

  /**
   * 获取发票详情
   */
  public static String GET_INVOICE_DETIAL = "/invoice/getRecordToGugu.action";

  /**
   * 获取发票抬头详情
   */
  public static String GET_INVOICE_TITLE_DETIAL = "/invoice/getHeaderDetailToGugu.action";

  /***********************************发票订单接口*********************************/

  /**
   * 发票订单列表获取请求url
   */
  public static String GET_ORDER_INSIDE = "/order/queryPayHistoryByUserId.action";

  /**
   * 发票订单列表详情请求地址
   */
  public static String GET_ORDER_DETAIL_INSIDE = "/order/queryPayDetail.action";
}
