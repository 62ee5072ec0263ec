/*
 * Describes one selected dish or staple item, told apart by groupType, on its way to order
 * submission, and moves it between Android components as a Parcelable. It is a plain holder: every
 * field has a getter and a setter, and nothing is derived or checked. writeToParcel emits eighteen
 * values, fourteen strings and four ints, and CREATOR rebuilds an instance by reading the same
 * eighteen back in the same order into a fresh object.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *	准备提交订单时的所选菜(主食)信息
 * CommitPreOrderDishInfo.java
 */
public class CommitPreOrderDishInfo implements Parcelable{

	//菜品所属二级分类
	private String className;
	//菜品添加时间
	private String createTime;
	//菜品ID
	private String dishId;
	//菜品描述信息
	private String dishInfo;
	//菜品名称
	private String dishName;
	//菜品编号
	private String dishNo;
	//菜品图片路径
	private String dishPic;
	//所属商家id
	private String entId;
	//所属商家名
	private String entityDescription;
	//是否在售
	private String isSale;
	//主食描述
	private String objectDescription;
	//主食id
	private String objectID;
	//主食名称
	private String objectName;
	//主食售价
	private int price;
	//主食分类中位置
	private int sort;
	//修改时间
	private String updateTime;
	//主食数量
	private int num;
	//主食、菜品分类  0：主食	1：菜品
	private int groupType;
	

	
	
	/**
	 * Returns the raw int, so callers compare it against 0 or 1 themselves.
	 */
	public int getGroupType() {
			return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDishId() {
		return dishId;
	}

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public String getDishInfo() {
		return dishInfo;
	}

	public void setDishInfo(String dishInfo) {
		this.dishInfo = dishInfo;
	}

	public String getDishName() {
		return dishName;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public String getDishNo() {
		return dishNo;
	}

	public void setDishNo(String dishNo) {
		this.dishNo = dishNo;
	}

	public String getDishPic() {
		return dishPic;
	}

	public void setDishPic(String dishPic) {
		this.dishPic = dishPic;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getEntityDescription() {
		return entityDescription;
	}

	public void setEntityDescription(String entityDescription) {
		this.entityDescription = entityDescription;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}


	public String getObjectDescription() {
		return objectDescription;
	}

	public void setObjectDescription(String objectDescription) {
		this.objectDescription = objectDescription;
	}

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * The order of writes is the wire format: Parcel values carry no field names, so reordering or
	 * inserting a write here without the same change in createFromParcel shifts every later value,
	 * and price, for example, would then be read from the slot that sort was written to.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.className);
		dest.writeString(this.createTime);
		dest.writeString(this.dishId);
		dest.writeString(this.dishInfo);
		dest.writeString(this.dishName);
		dest.writeString(this.dishNo);
		dest.writeString(this.dishPic);
		dest.writeString(this.entId);
		dest.writeString(this.entityDescription);
		dest.writeString(this.isSale);
		dest.writeString(this.objectDescription);
		dest.writeString(this.objectID);
		dest.writeString(this.objectName);
		dest.writeInt(this.price);
		dest.writeInt(this.sort);
		dest.writeString(this.updateTime);
		dest.writeInt(this.num);
		dest.writeInt(this.groupType);
	}

	/**
	 * Used by Parcel and Intent extras to rebuild single instances and arrays of this type.
	 */
	public static final Creator<CommitPreOrderDishInfo> CREATOR = new Creator<CommitPreOrderDishInfo>() {
		@Override
		public CommitPreOrderDishInfo[] newArray(int size) {
			return new CommitPreOrderDishInfo[size];
		}

		@Override
		public CommitPreOrderDishInfo createFromParcel(Parcel source) {
			// Built with the implicit no-argument constructor; the nested class may set the
			// private fields directly because it is declared inside this class.
			CommitPreOrderDishInfo d = new CommitPreOrderDishInfo();
			d.className = source.readString();
			d.createTime = source.readString();
			d.dishId = source.readString();
			d.dishInfo = source.readString();
			d.dishName = source.readString();
			d.dishNo = source.readString();
			d.dishPic = source.readString();
			d.entId =source.readString();
			d.entityDescription = source.readString();
			d.isSale =source.readString();
			d.objectDescription = source.readString();
			d.objectID = source.readString();
			d.objectName = source.readString();
			// The four ints interleave with the strings exactly as in writeToParcel: price and
			// sort come after objectName, then updateTime, then num and groupType.
			d.price =source.readInt();
			d.sort = source.readInt();
			d.updateTime = source.readString();
			d.num = source.readInt();
			d.groupType = source.readInt();
			return d;

		}
	};

	/**
	 * 0 because none of the fields holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
