/*
 * Carries an accumulation type, an auto-accumulation flag and a list of per-level rules, each a
 * nested RulesInfo, and makes both classes Parcelable. The outer writeToParcel writes the two ints
 * and then the list through writeList, which parcels each RulesInfo with its own writeToParcel.
 * The Parcel constructor reads them back in the same order and passes RulesInfo's class loader so
 * the nested CREATOR can be found.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则
 */
public class PointRule implements Parcelable {

	/**
	 * One rule for a member level: a level id and name, with an int divisor and multiple. They are
	 * parcelled as levelId, pointDivisor, pointMultiple, levelName.
	 */
	public static class RulesInfo implements Parcelable {
		private String levelId;
		private int pointDivisor;
		private int pointMultiple;
		private String levelName;

		public String getLevelName() {
			return levelName;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}

		public void setPointDivisor(int pointDivisor) {
			this.pointDivisor = pointDivisor;
		}

		public void setPointMultiple(int pointMultiple) {
			this.pointMultiple = pointMultiple;
		}

		public String getLevelId() {
			return levelId;
		}

		public int getPointDivisor() {
			return pointDivisor;
		}

		public int getPointMultiple() {
			return pointMultiple;
		}

		public RulesInfo(){

		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.levelId);
			dest.writeInt(this.pointDivisor);
			dest.writeInt(this.pointMultiple);
			dest.writeString(this.levelName);
		}

		protected RulesInfo(Parcel in) {
			this.levelId = in.readString();
			this.pointDivisor = in.readInt();
			this.pointMultiple = in.readInt();
			this.levelName = in.readString();
		}

		/**
		 * readList in the outer Parcel constructor reaches this through the class loader it is
		 * given. Renaming or removing it breaks unparcelling of the rules list.
		 */
		public static final Parcelable.Creator<RulesInfo> CREATOR = new Parcelable.Creator<RulesInfo>() {
			@Override
			public RulesInfo createFromParcel(Parcel source) {
				return new RulesInfo(source);
			}

			@Override
			public RulesInfo[] newArray(int size) {
				return new RulesInfo[size];
			}
		};
	}

	private int accumulatType;
	private int autoAccumnlat;
	private List<RulesInfo> rules;

	public void setAccumulatType(int accumulatType) {
		this.accumulatType = accumulatType;
	}

	public void setAutoAccumnlat(int autoAccumnlat) {
		this.autoAccumnlat = autoAccumnlat;
	}

	public void setRules(List<RulesInfo> rules) {
		this.rules = rules;
	}

	public int getAccumulatType() {
		return accumulatType;
	}

	public int getAutoAccumnlat() {
		return autoAccumnlat;
	}

	public List<RulesInfo> getRules() {
		return rules;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.accumulatType);
		dest.writeInt(this.autoAccumnlat);
		// writeList stores each element together with its class, so every element must be a type
		// Parcel can write.
		dest.writeList(this.rules);
	}

	/**
	 * No-argument constructor for building the object through setters; rules stays null until
	 * setRules is called.
	 */
	public PointRule(){

	}

	protected PointRule(Parcel in) {
		this.accumulatType = in.readInt();
		this.autoAccumnlat = in.readInt();
		// A fresh list is created before reading, so rules comes back as an empty list even when
		// null was written. readList then appends the stored elements.
		this.rules = new ArrayList<RulesInfo>();
		// This class loader must be able to load RulesInfo, otherwise its CREATOR cannot be
		// resolved.
		in.readList(this.rules, RulesInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<PointRule> CREATOR = new Parcelable.Creator<PointRule>() {
		@Override
		public PointRule createFromParcel(Parcel source) {
			return new PointRule(source);
		}

		@Override
		public PointRule[] newArray(int size) {
			return new PointRule[size];
		}
	};
}
