/*
 * Holds one favourited merchant's summary for a list entry. pricePerPrice is the only numeric
 * field; as a primitive double it reads 0.0 when never set, so a zero price cannot be told apart
 * from a missing one.
 */
package com.valmezo.nncc.models;

public class MyCollectInfo {
    private String entId;           //商家Id
    private String entName;        //商家名称
    private String districtName;  //商圈名称
    /**
     * Stored as a string; nothing in this class checks the URL or loads the image.
     */
    private String pic;           // 图片url
    private double pricePerPrice;   //人均价格
    private String majorCuisine;    //主营菜系

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPricePerPrice() {
        return pricePerPrice;
    }

    public void setPricePerPrice(double pricePerPrice) {
        this.pricePerPrice = pricePerPrice;
    }

    public String getMajorCuisine() {
        return majorCuisine;
    }

    public void setMajorCuisine(String majorCuisine) {
        this.majorCuisine = majorCuisine;
    }
}
