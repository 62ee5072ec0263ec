package com.valmezo.nncc.bean.me;

import android.text.TextUtils;

/**
 * Coupon record. A few getters reformat dates or map int flags to booleans, while the other
 * getters return the stored value unchanged.
 */
public class MyCouponsInfo {

	/**
	 * 优惠券主题名称（外部优惠券需要）
	 */
	private String theme_name;

	private int isGeneral;
	/**
	 * 地标
	 */
	private String landmark;

	/**
	 * Declared as Object, so callers must check the runtime type before casting.
	 */
	private Object prize_name;

	/**
	 * 优惠券key
	 */
	private String wap_id;

	/**
	 * 优惠券id
	 */
	private String id;

	/**
	 * 优惠券到期时间
	 */
	private String end_time;

	/**
	 * 优惠券类型
	 */
	private String coupon_type;


	private String content;

	/**
	 * 优惠券简介
	 */
	private String intro;


	private String use_status;

	/**
	 * 优惠券名称
	 */
	private String name;

	/**
	 * 满xx元可使用
	 */
	private String coupon_trade;

	/**
	 * 优惠券开始可使用时间
	 */
	private String start_date;

	/**
	 * 优惠券到期时间
	 */
	private String end_date;

	/**
	 * 用户优惠券领取时间
	 */
	private String receive_time;

	/**
	 * 优惠券（外部）活动id
	 */
	private String activityId;

	/**
	 * 优惠券额度
	 */
	private String coupon_detail;

	/**
	 * 优惠券活动名称
	 */
	private String title;

	/**
	 * 优惠券图片
	 */
	private String img_path;

	private String use_time;

	private String ent_id;

	/**
	 * 优惠券适用特权
	 */
	private String privilege_type;

	private double distance;

	private int lastDate;

	private String url;

	private String coupon_id;

	private String nextLoc;

	/**
	 * 是否节假日可用
	 */
	private int isHolidayUse;

	/**
	 * 优惠券可用日期
	 */
	private int timeType;

	/**
	 * 是否周末可用
	 */
	private int isWeekendUse;

	/**
	 * 优惠券可用时间段
	 */
	private String availableStartTime;

	/**
	 * 优惠券可用时间段
	 */
	private String availableEndTime;


	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public String getAvailableStartTime() {
		return availableStartTime;
	}

	public void setAvailableStartTime(String availableStartTime) {
		this.availableStartTime = availableStartTime;
	}

	public String getAvailableEndTime() {
		return availableEndTime;
	}

	public void setAvailableEndTime(String availableEndTime) {
		this.availableEndTime = availableEndTime;
	}

	/**
	 * Only a stored value of exactly 1 counts as true; 0, 2 or any other int gives false. The
	 * setter takes the raw int, so a value set and then read back can differ.
	 */
	public boolean isWeekendUse() {
		return isWeekendUse == 1;
	}

	public void setWeekendUse(int weekendUse) {
		isWeekendUse = weekendUse;
	}

	/**
	 * Same rule as isWeekendUse: only 1 gives true.
	 */
	public boolean isHolidayUse() {
		return isHolidayUse == 1;
	}

	public void setHolidayUse(int holidayUse) {
		isHolidayUse = holidayUse;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}

	public int getIsGeneral() {
		return isGeneral;
	}

	public void setIsGeneral(int isGeneral) {
		this.isGeneral = isGeneral;
	}

	public String getNextLoc() {
		return nextLoc;
	}

	public void setNextLoc(String nextLoc) {
		this.nextLoc = nextLoc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(String receive_time) {
		this.receive_time = receive_time;
	}

	public String getUse_status() {
		return use_status;
	}

	public void setUse_status(String use_status) {
		this.use_status = use_status;
	}

	/**
	 * 获取优惠券id Getter
	 * 
	 * @return String
	 */
	public String getCoupon_id() {
		return coupon_id;
	}

	/**
	 * 优惠券id Setter
	 * 
	 * @param coupon_id
	 */
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	/**
	 * 获取prize_name Getter
	 *
	 * @return Object
	 */
	public Object getPrize_name() {
		return prize_name;
	}

	/**
	 * prize_name Setter
	 *
	 * @param prize_name
	 */
	public void setPrize_name(Object prize_name) {
		this.prize_name = prize_name;
	}

	/**
	 * 获取wap_id Getter
	 * 
	 * @return String
	 */
	public String getWap_id() {
		return wap_id;
	}

	/**
	 * wap_id Setter
	 * 
	 * @param wap_id
	 */
	public void setWap_id(String wap_id) {
		this.wap_id = wap_id;
	}

	/**
	 * 获取content Getter
	 * 
	 * @return String
	 */
	public String getContent() {
		return content;
	}

	/**
	 * content Setter
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取ent_id Getter
	 * 
	 * @return String
	 */
	public String getEnt_id() {
		return ent_id;
	}

	/**
	 * ent_id Setter
	 * 
	 * @param ent_id
	 */
	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}

	/**
	 * 获取use_time Getter
	 * 
	 * @return String
	 */
	public String getUse_time() {
		// Never returns null: null or an empty use_time gives "". Every '.' becomes '-', so
		// "a.b.c" reads as "a-b-c". The stored value stays unchanged, so this getter does not
		// return what setUse_time received.
		return (android.text.TextUtils.isEmpty(use_time)) ? ""
				: use_time.replace(".", "-");
	}

	/**
	 * use_time Setter
	 * 
	 * @param use_time
	 */
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	/**
	 * 获取coupon_type Getter
	 * 
	 * @return String
	 */
	public String getCoupon_type() {
		return coupon_type;
	}

	/**
	 * coupon_type Setter
	 * 
	 * @param coupon_type
	 */
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	/**
	 * 获取intro Getter
	 * 
	 * @return String
	 */
	public String getIntro() {
		return intro;
	}

	/**
	 * intro Setter
	 * 
	 * @param intro
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * 获取privilege_type Getter
	 * 
	 * @return String
	 */
	public String getPrivilege_type() {
		return privilege_type;
	}

	/**
	 * privilege_type Setter
	 * 
	 * @param privilege_type
	 */
	public void setPrivilege_type(String privilege_type) {
		this.privilege_type = privilege_type;
	}

	/**
	 * 获取coupon_detail Getter
	 * 
	 * @return String
	 */
	public String getCoupon_detail() {
		return coupon_detail;
	}

	/**
	 * coupon_detail Setter
	 * 
	 * @param coupon_detail
	 */
	public void setCoupon_detail(String coupon_detail) {
		this.coupon_detail = coupon_detail;
	}

	/**
	 * 获取title Getter
	 * 
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * title Setter
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取img_path Getter
	 * 
	 * @return String
	 */
	public String getImg_path() {
		return img_path;
	}

	/**
	 * img_path Setter
	 * 
	 * @param img_path
	 */
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * 获取end_time Getter
	 * 
	 * @return String
	 */
	public String getEnd_time() {
		return end_time;
	}

	/**
	 * end_time Setter
	 * 
	 * @param end_time
	 */
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * 获取start_date Getter
	 * 
	 * @return String
	 */
	public String getStart_date() {
		return start_date;
	}

	/**
	 * start_date Setter
	 * 
	 * @param start_date
	 */
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * 获取coupon_trade Getter
	 * 
	 * @return String
	 */
	public String getCoupon_trade() {
		return coupon_trade;
	}

	/**
	 * coupon_trade Setter
	 * 
	 * @param coupon_trade
	 */
	public void setCoupon_trade(String coupon_trade) {
		this.coupon_trade = coupon_trade;
	}

	/**
	 * 获取end_date Getter
	 * 
	 * @return String
	 */
	public String getEnd_date() {
		return end_date;
	}

	/**
	 * end_date Setter
	 * 
	 * @param end_date
	 */
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	/**
	 * landmark Getter
	 * 
	 * @return String
	 */
	public String getLandmark() {
		return landmark;
	}

	/**
	 * landmark Setter
	 * 
	 * @param landmark
	 */
	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	/**
	 * name Getter
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * name Setter
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getLastDate() {
		return lastDate;
	}

	public void setLastDate(int lastDate) {
		this.lastDate = lastDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Display form of start_date: "" for null or empty, and every '.' replaced by '-'.
	 * getStart_date still returns the raw value.
	 */
	public String getShowStartDate() {
		return TextUtils.isEmpty(start_date) ? "" : start_date.replace(".", "-");
	}

	/**
	 * Display form of end_date with the same rule as getShowStartDate. getEnd_date returns the
	 * unmodified string.
	 */
	public String getShowEndDate() {
		return TextUtils.isEmpty(end_date) ? "" : end_date.replace(".", "-");
	}
}
