/*
 * Holds a merchant's introduction data and carries it to the introduction screen as a Parcelable.
 * Most fields have setters so a caller can fill an instance from other data before parceling it,
 * while path, time and hasTime have only getters and cannot be set through this class except by
 * the Parcel constructor. writeToParcel and that constructor share one fixed order of fourteen
 * values, thirteen strings and one byte, and that order alone lets the receiving side put each
 * value back in the right field.
 */
package com.valmezo.nncc.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 本店介绍：接口 getCompanyInfo 的返回，也由商家详情页填好后传给本店介绍页
 */
public class EntInfoDetail extends BaseInfo implements Parcelable {
    private String name;
    private String address;
    private String phone;
    private String logo;
    private String headImg;
    /**
     * Coordinates stay strings, so they must be parsed before numeric use.
     */
    private String latitude;
    private String longitude;
    private String info;// 商家介绍
    private String path;// 乘车路线
    private String time;// 营业时间
    /**
     * Read through isHasTime; it travels in the parcel as one byte between time and startTime.
     */
    private boolean hasTime;
    /**
     * startTime, endTime and url can be set and are parceled, but this class exposes no getter for
     * them.
     */
    private String startTime;
    private String endTime;
    private String url;// 地图链接

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.logo);
        dest.writeString(this.headImg);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.info);
        dest.writeString(this.path);
        dest.writeString(this.time);
        // The boolean goes as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.hasTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.url);
    }

    public EntInfoDetail() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a field added to one method but
     * not the other would shift every later value.
     */
    protected EntInfoDetail(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.logo = in.readString();
        this.headImg = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.info = in.readString();
        this.path = in.readString();
        this.time = in.readString();
        this.hasTime = in.readByte() != 0;
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<EntInfoDetail> CREATOR = new Creator<EntInfoDetail>() {
        @Override
        public EntInfoDetail createFromParcel(Parcel source) {
            return new EntInfoDetail(source);
        }

        @Override
        public EntInfoDetail[] newArray(int size) {
            return new EntInfoDetail[size];
        }
    };
}
