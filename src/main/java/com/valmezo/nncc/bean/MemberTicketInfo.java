/*
 * Holds one member coupon rule as plain fields and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same twelve fields in the same
 * positional order. CREATOR is what Android calls to rebuild an instance from that Parcel data.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberTicketInfo implements Parcelable {
	private String couponRuleId;
	private int couponType;
	private String condition;
	private String discount;
	private int deadlineDay;
	private int isShare;
	private int privilegeTimeType;
	private int isWeekendUse;
	private int isHolidayUse;
	private String useLimitDetail;
	/**
	 * May be null; writeStringList records a null list, and createStringArrayList reads it back as
	 * null.
	 */
	private List<String> levelIds;
	private int returnCouponType;

	public void setCouponRuleId(String couponRuleId) {
		this.couponRuleId = couponRuleId;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDeadlineDay(int deadlineDay) {
		this.deadlineDay = deadlineDay;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public void setPrivilegeTimeType(int privilegeTimeType) {
		this.privilegeTimeType = privilegeTimeType;
	}

	public void setIsWeekendUse(int isWeekendUse) {
		this.isWeekendUse = isWeekendUse;
	}

	public void setIsHolidayUse(int isHolidayUse) {
		this.isHolidayUse = isHolidayUse;
	}

	public void setUseLimitDetail(String useLimitDetail) {
		this.useLimitDetail = useLimitDetail;
	}

	public void setLevelIds(List<String> levelIds) {
		this.levelIds = levelIds;
	}

	public String getCouponRuleId() {
		return couponRuleId;
	}

	public int getCouponType() {
		return couponType;
	}

	public String getCondition() {
		return condition;
	}

	public int getDeadlineDay() {
		return deadlineDay;
	}

	public String getDiscount() {
		return discount;
	}

	public int getIsShare() {
		return isShare;
	}

	public int getPrivilegeTimeType() {
		return privilegeTimeType;
	}

	public int getIsWeekendUse() {
		return isWeekendUse;
	}

	public int getIsHolidayUse() {
		return isHolidayUse;
	}

	public String getUseLimitDetail() {
		return useLimitDetail;
	}

	public List<String> getLevelIds() {
		return levelIds;
	}

	public int getReturnCouponType() {
		return returnCouponType;
	}

	public void setReturnCouponType(int returnCouponType) {
		this.returnCouponType = returnCouponType;
	}

	/**
	 * No-argument constructor for filling the object through its setters. It is separate from the
	 * protected Parcel constructor that CREATOR uses.
	 */
	public MemberTicketInfo(){

	}


	@Override
	public int describeContents() {
		// Returns zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data has no field names, so this write sequence is the format. A field added,
		// removed or moved here must change the same way in the Parcel constructor, or every later
		// field is read from the wrong slot.
		dest.writeString(this.couponRuleId);
		dest.writeInt(this.couponType);
		dest.writeString(this.condition);
		dest.writeString(this.discount);
		dest.writeInt(this.deadlineDay);
		dest.writeInt(this.isShare);
		dest.writeInt(this.privilegeTimeType);
		dest.writeInt(this.isWeekendUse);
		dest.writeInt(this.isHolidayUse);
		dest.writeString(this.useLimitDetail);
		// Writes the list length and then each string; a null list is recorded as length -1.
		dest.writeStringList(this.levelIds);
		dest.writeInt(this.returnCouponType);
	}

	/**
	 * Reads in exactly the sequence writeToParcel writes. The flags argument given there plays no
	 * part in the format.
	 */
	protected MemberTicketInfo(Parcel in) {
		this.couponRuleId = in.readString();
		this.couponType = in.readInt();
		this.condition = in.readString();
		this.discount = in.readString();
		this.deadlineDay = in.readInt();
		this.isShare = in.readInt();
		this.privilegeTimeType = in.readInt();
		this.isWeekendUse = in.readInt();
		this.isHolidayUse = in.readInt();
		this.useLimitDetail = in.readString();
		// Builds a new ArrayList from the stored strings, or gives null when a null list was
		// written.
		this.levelIds = in.createStringArrayList();
		this.returnCouponType = in.readInt();
	}

	/**
	 * Static field Android looks up by name when unparcelling. newArray lets typed arrays of this
	 * class be created.
	 */
	public static final Parcelable.Creator<MemberTicketInfo> CREATOR = new Parcelable.Creator<MemberTicketInfo>() {
		@Override
		public MemberTicketInfo createFromParcel(Parcel source) {
			return new MemberTicketInfo(source);
		}

		@Override
		public MemberTicketInfo[] newArray(int size) {
			return new MemberTicketInfo[size];
		}
	};
}
