/*
 * Holds the amount to pay together with the coupons that can be applied to it, split into
 * shareCoupons and unShareCoupons, plus a list of chosen coupon details and item counts. Its
 * helpers turn this state into text. getHtmlFromData builds font-tagged markup from
 * couponListDetail using getContent and getCount, makeCouponsIDByCouponsInfo joins the ids of
 * recommended coupons, and makeDishDescripe phrases the dish and staple counts. The three lists go
 * into and come out of a Parcel as typed lists, in the same order on both sides.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付的金额和可用的优惠券列表(包括未使用状态和购物了优惠券点使用后的信息)
 */
public class PayCouponsMessageInfo extends BaseInfo implements Parcelable {

	private String payAmount;
	private String entId;
	private List<PayCouponsInfo> unShareCoupons;//不可使用整单返现以及左开右开类型的优惠券
	private List<PayCouponsInfo> shareCoupons;//可使用整单返现以及左开右开类型的优惠券
	
	private String disCount;
	private List<PayCouponDetail> couponListDetail;
	private int dishNum;
	private int stapleNum;
	private int isExistMarketingAct;
	
	/**
	 * Values of PayCouponsInfo.recommended; a coupon counts as chosen only when its flag equals
	 * RECOMMENDED.
	 */
	private static final int RECOMMENDED = 1;
	private static final int UNRECOMMENDED = 0;
	
	
	
	/**
	 * A null or empty couponListDetail gives an empty string. Otherwise each entry adds its text
	 * through getContent and then its count through getCount. For example, one entry with text T
	 * and num 2 gives T inside a black size-32 font tag, then X2 inside a grey size-24 font tag,
	 * then a newline.
	 */
	public String getHtmlFromData(){
		StringBuilder builder = new StringBuilder();
		String data ="";
		if (getCouponListDetail()==null || getCouponListDetail().size()<=0) {
			data = "";
		}else{
			for (int i = 0; i < getCouponListDetail().size(); i++) {
				builder.append(getContent(getCouponListDetail().get(i).getCouponDetail())+getCount(getCouponListDetail().get(i).getNum()));
			}	
			data = builder.toString();
		}	
		return data;
	}
	
	public String getContent(String str){		
		String onChange = "<font size=\"32\" color=\"#000000\">";
		String end = "</font >" ;		
		return onChange+str+end;
		
	}
	
	/**
	 * Each count ends with a newline and getContent adds none, so in the combined text every
	 * coupon's text and count share one line.
	 */
	public String getCount(int count){
		String onChange = "<font size=\"24\" color=\"#D2D2D2\">";
		String end = "</font >\n" ;	
		return onChange+"X"+count+end;
		
	}
	
	/**
	 * Scans shareCoupons first and then unShareCoupons, appending each recommended coupon's id
	 * followed by a comma. For example, recommended id a in shareCoupons and b in unShareCoupons
	 * give "a,b". Null lists, empty lists or no recommended coupon give an empty string, and
	 * repeated ids are kept as they are.
	 */
	public String makeCouponsIDByCouponsInfo(){
		StringBuilder builder = new StringBuilder();
		if (shareCoupons!=null && shareCoupons.size()>0) {
			for (int i = 0; i < shareCoupons.size(); i++) {
				if (shareCoupons.get(i).getRecommended()==RECOMMENDED) {
					builder.append(shareCoupons.get(i).getId()+",");
				}
			}
		}
		if (unShareCoupons!=null && unShareCoupons.size()>0) {
			for (int i = 0; i < unShareCoupons.size(); i++) {
				if (unShareCoupons.get(i).getRecommended()==RECOMMENDED) {
					builder.append(unShareCoupons.get(i).getId()+",");
				}
			}
		}
		
		// An empty builder would make substring(0, -1) throw, so that case returns an empty
		// string; otherwise the trailing comma is cut off.
		return builder.length()>=1?builder.substring(0,builder.length()-1):"";
		
	}
	
	
	
	/**
	 * With dishNum 2 and stapleNum 3 the result is "2道菜 3份主食", and with dishNum 2 and stapleNum 0
	 * it is "2道菜". When dishNum is 0 or less, the staple part is always written, even as "0份主食".
	 */
	public String makeDishDescripe(){
		StringBuilder builder = new StringBuilder();
		if(dishNum>0){
			builder.append(dishNum+"道菜");
			if (stapleNum>0) {
				builder.append(" "+stapleNum+"份主食");
			}
		}else{
			builder.append(stapleNum+"份主食");
		}
		return builder.toString();
		
	}
	
	
	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public List<PayCouponsInfo> getUnShareCoupons() {
		return unShareCoupons;
	}

	public void setUnShareCoupons(List<PayCouponsInfo> unShareCoupons) {
		this.unShareCoupons = unShareCoupons;
	}

	public List<PayCouponsInfo> getShareCoupons() {
		return shareCoupons;
	}

	public void setShareCoupons(List<PayCouponsInfo> shareCoupons) {
		this.shareCoupons = shareCoupons;
	}
	
	public String getDisCount() {
		return disCount;
	}

	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}

	public List<PayCouponDetail> getCouponListDetail() {
		return couponListDetail;
	}

	public void setCouponListDetail(List<PayCouponDetail> couponListDetail) {
		this.couponListDetail = couponListDetail;
	}

	public int getDishNum() {
		return dishNum;
	}

	public void setDishNum(int dishNum) {
		this.dishNum = dishNum;
	}

	public int getIsExistMarketingAct() {
		return isExistMarketingAct;
	}

	public void setIsExistMarketingAct(int isExistMarketingAct) {
		this.isExistMarketingAct = isExistMarketingAct;
	}

	public int getStapleNum() {
		return stapleNum;
	}

	public void setStapleNum(int stapleNum) {
		this.stapleNum = stapleNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}



	/**
	 * Writes three strings, couponListDetail, three ints, then shareCoupons and unShareCoupons,
	 * and createFromParcel reads them in the same order. The two coupon lists share one element
	 * type, so swapping them on one side would still read without error but would fill the wrong
	 * fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(payAmount);
		dest.writeString(entId);
		dest.writeString(disCount);
		dest.writeTypedList(couponListDetail);
		dest.writeInt(dishNum);
		dest.writeInt(stapleNum);
		dest.writeInt(isExistMarketingAct);
		dest.writeTypedList(shareCoupons);
		dest.writeTypedList(unShareCoupons);
		
	}
	
	public static final Creator<PayCouponsMessageInfo> CREATOR = new Creator<PayCouponsMessageInfo>() {
		@Override
		public PayCouponsMessageInfo[] newArray(int size) {
			return new PayCouponsMessageInfo[size];
		}

		@Override
		public PayCouponsMessageInfo createFromParcel(Parcel source) {
			PayCouponsMessageInfo s = new PayCouponsMessageInfo();
			s.payAmount = source.readString();
			s.entId = source.readString();
			s.disCount = source.readString();
			// Each list gets a new ArrayList before readTypedList fills it in place, so after
			// reading these fields hold list objects rather than null.
			s.couponListDetail = new ArrayList<PayCouponDetail>();
			source.readTypedList(s.couponListDetail, PayCouponDetail.CREATOR);
			s.dishNum = source.readInt();
			s.stapleNum = source.readInt();
			s.isExistMarketingAct = source.readInt();
			s.shareCoupons = new ArrayList<PayCouponsInfo>();//可使用整单返现以及左开右开类型的优惠券
			s.unShareCoupons = new ArrayList<PayCouponsInfo>();//不可使用整单返现以及左开右开类型的优惠券
			// shareCoupons is read before unShareCoupons, matching the order in which
			// writeToParcel wrote them.
			source.readTypedList(s.shareCoupons, PayCouponsInfo.CREATOR);
			source.readTypedList(s.unShareCoupons, PayCouponsInfo.CREATOR);
			return s;
		}
	};

}
