/*
 * Carries a discount, an amount to pay, actKeyIds and a list of coupon details as a Parcelable,
 * and renders the list as font-tagged markup. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order, the three strings first and the typed list last, because a
 * Parcel is read back by position. getHtmlFromList builds one entry per detail by joining
 * getContent and getCount.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.order.choosecoupons.ChooseCouponsDetail;

import java.util.List;

public class ChooseCouponsResult extends BaseInfo implements Parcelable {
    private String discount;
    private String payAmount;
    private String actKeyIds;
    /**
     * Written with writeTypedList and rebuilt with ChooseCouponsDetail.CREATOR, so its elements
     * must be Parcelable of that type.
     */
    private List<ChooseCouponsDetail> couponListDetail;

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setActKeyIds(String actKeyIds) {
        this.actKeyIds = actKeyIds;
    }

    public void setCouponListDetail(List<ChooseCouponsDetail> couponListDetail) {
        this.couponListDetail = couponListDetail;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getActKeyIds() {
        return actKeyIds;
    }

    public List<ChooseCouponsDetail> getCouponListDetail() {
        return couponListDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discount);
        dest.writeString(this.payAmount);
        dest.writeString(this.actKeyIds);
        // A null list is written as a null marker, and createTypedArrayList then gives back null
        // rather than an empty list.
        dest.writeTypedList(couponListDetail);
    }

    public ChooseCouponsResult() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field must go at the same position in
     * both.
     */
    protected ChooseCouponsResult(Parcel in) {
        this.discount = in.readString();
        this.payAmount = in.readString();
        this.actKeyIds = in.readString();
        this.couponListDetail = in.createTypedArrayList(ChooseCouponsDetail.CREATOR);
    }

    /**
     * Returns an empty string when the list is null or empty. Otherwise each detail adds its
     * content and then its count: content "A" with num 2 gives <font size="32"
     * color="#000000">A</font ><font size="24" color="#D2D2D2">X2</font > and then a newline.
     */
    public String getHtmlFromList() {
        String html = "";
        StringBuilder builder = new StringBuilder();
        if (couponListDetail != null && couponListDetail.size() > 0) {
            for (int i = 0; i < couponListDetail.size(); i++) {
                builder.append(getContent(couponListDetail.get(i).getContent()) + getCount(couponListDetail.get(i).getNum()));
            }
            html = builder.toString();
        }

        return html;
    }

    /**
     * A null content is concatenated as the text "null" inside the tags.
     */
    public String getContent(String content) {
        String astart = "<font size=\"32\" color=\"#000000\">";
        String aend = "</font >";
        return astart + content + aend;
    }

    /**
     * The newline inside the closing tag is what separates successive coupons in getHtmlFromList.
     */
    public String getCount(int count) {
        String bstart = "<font size=\"24\" color=\"#D2D2D2\">";
        String bend = "</font >\n";
        return bstart + "X" + count + bend;
    }

    public static final Creator<ChooseCouponsResult> CREATOR = new Creator<ChooseCouponsResult>() {
        @Override
        public ChooseCouponsResult createFromParcel(Parcel source) {
            return new ChooseCouponsResult(source);
        }

        @Override
        public ChooseCouponsResult[] newArray(int size) {
            return new ChooseCouponsResult[size];
        }
    };
}
