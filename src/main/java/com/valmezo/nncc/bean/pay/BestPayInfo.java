/*
 * Turns the server's prepay JSON into a fixed set of uppercase payment fields and carries them
 * between Android components as a Parcelable. parseJson is the entry point: it maps each JSON key
 * to a field, converts the two amounts through BestPayUtil.changeF2Y, fills a few fields that have
 * no key of their own, and returns a new instance. Parceling packs all twenty-three fields into
 * one string array whose index order is the contract between writeToParcel and the Parcel
 * constructor.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.BestPayUtil;

import org.json.JSONObject;

/**
 * 翼支付下单参数，由服务器返回的 prepayInfo 转换而来，交给 BestPayUtil.buildPayParams 拼接
 */
public class BestPayInfo implements Parcelable {
    /**
     * Every field is a string, amounts included, and each is filled by a matching setter in
     * parseJson.
     */
    private String ATTACHAMOUNT;
    private String BACKMERCHANTURL;
    private String BUSITYPE;
    private String CURTYPE;
    private String CUSTOMERID;
    private String ACCOUNTID;
    private String MERCHANTID;
    private String MERCHANTPWD;
    private String SUBMERCHANTID;
    private String ORDERAMOUNT;
    private String PRODUCTAMOUNT;
    private String ORDERTIME;
    private String ORDERVALIDITYTIME;
    private String ORDERREQTRANSEQ;
    private String ORDERSEQ;
    private String PRODUCTDESC;
    private String PRODUCTID;
    private String SUBJECT;
    private String SERVICE;
    private String SIGN;
    private String SIGNTYPE;
    private String SWTICHACC;
    private String OTHERFLOW;

    /**
     * No-argument constructor used by parseJson, which then fills every field through setters.
     */
    public BestPayInfo() {
    }

    /**
     * 解析服务器返回的翼支付 prepayInfo，金额由分转为元
     */
    public static BestPayInfo parseJson(JSONObject json) {
        BestPayInfo info = new BestPayInfo();
        // optInt gives 0 for a missing or non-numeric key, so this field then becomes the string
        // "0"; this amount is not passed through changeF2Y.
        info.setATTACHAMOUNT("" + json.optInt("attachAmount"));
        // optString gives an empty string for a missing key, so absent values become "" rather
        // than null.
        info.setBACKMERCHANTURL(json.optString("backMerchantUrl"));
        // JSON keys and field names differ, e.g. busType fills BUSITYPE and mchId fills
        // MERCHANTID, so a rename on either side needs this mapping updated.
        info.setBUSITYPE(json.optString("busType"));
        info.setCURTYPE(json.optString("curType"));
        info.setCUSTOMERID(json.optString("customerId"));
        info.setMERCHANTID(json.optString("mchId"));
        // ORDERAMOUNT and PRODUCTAMOUNT hold whatever BestPayUtil.changeF2Y returns for the fen
        // strings read from the JSON.
        info.setORDERAMOUNT(BestPayUtil.changeF2Y(json.optString("orderAmount")));
        // Both ORDERVALIDITYTIME and ORDERTIME take the same orderDate value.
        info.setORDERVALIDITYTIME(json.optString("orderDate"));
        info.setORDERTIME(json.optString("orderDate"));
        info.setORDERREQTRANSEQ(json.optString("orderReqTransSeq"));
        info.setORDERSEQ(json.optString("orderSeq"));
        info.setPRODUCTAMOUNT(BestPayUtil.changeF2Y(json.optString("productAmount")));
        info.setPRODUCTDESC(json.optString("productDesc"));
        info.setPRODUCTID(json.optString("productId"));
        info.setSERVICE(json.optString("service"));
        // SIGN is copied as received and is not recomputed here if other fields are changed later
        // through setters.
        info.setSIGN(json.optString("sign"));
        info.setSIGNTYPE(json.optString("signType"));
        info.setSUBMERCHANTID(json.optString("subMerchantId"));
        info.setSWTICHACC(json.optString("swtichAcc"));
        info.setMERCHANTPWD(json.optString("merchantPwd"));
        // SUBJECT has no key of its own and reuses productDesc.
        info.setSUBJECT(json.optString("productDesc"));
        // OTHERFLOW is a constant, not read from the JSON.
        info.setOTHERFLOW("01");
        // Copies CUSTOMERID, so it must run after setCUSTOMERID; moved earlier, it would copy
        // null.
        info.setACCOUNTID(info.getCUSTOMERID());
        return info;
    }

    public String getATTACHAMOUNT() {
        return ATTACHAMOUNT;
    }

    public void setATTACHAMOUNT(String ATTACHAMOUNT) {
        this.ATTACHAMOUNT = ATTACHAMOUNT;
    }

    public String getBACKMERCHANTURL() {
        return BACKMERCHANTURL;
    }

    public void setBACKMERCHANTURL(String BACKMERCHANTURL) {
        this.BACKMERCHANTURL = BACKMERCHANTURL;
    }

    public String getBUSITYPE() {
        return BUSITYPE;
    }

    public void setBUSITYPE(String BUSITYPE) {
        this.BUSITYPE = BUSITYPE;
    }

    public String getCURTYPE() {
        return CURTYPE;
    }

    public void setCURTYPE(String CURTYPE) {
        this.CURTYPE = CURTYPE;
    }

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getACCOUNTID() {
        return ACCOUNTID;
    }

    public void setACCOUNTID(String ACCOUNTID) {
        this.ACCOUNTID = ACCOUNTID;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getMERCHANTPWD() {
        return MERCHANTPWD;
    }

    public void setMERCHANTPWD(String MERCHANTPWD) {
        this.MERCHANTPWD = MERCHANTPWD;
    }

    public String getSUBMERCHANTID() {
        return SUBMERCHANTID;
    }

    public void setSUBMERCHANTID(String SUBMERCHANTID) {
        this.SUBMERCHANTID = SUBMERCHANTID;
    }

    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    public String getPRODUCTAMOUNT() {
        return PRODUCTAMOUNT;
    }

    public void setPRODUCTAMOUNT(String PRODUCTAMOUNT) {
        this.PRODUCTAMOUNT = PRODUCTAMOUNT;
    }

    public String getORDERTIME() {
        return ORDERTIME;
    }

    public void setORDERTIME(String ORDERTIME) {
        this.ORDERTIME = ORDERTIME;
    }

    public String getORDERVALIDITYTIME() {
        return ORDERVALIDITYTIME;
    }

    public void setORDERVALIDITYTIME(String ORDERVALIDITYTIME) {
        this.ORDERVALIDITYTIME = ORDERVALIDITYTIME;
    }

    public String getORDERREQTRANSEQ() {
        return ORDERREQTRANSEQ;
    }

    public void setORDERREQTRANSEQ(String ORDERREQTRANSEQ) {
        this.ORDERREQTRANSEQ = ORDERREQTRANSEQ;
    }

    public String getORDERSEQ() {
        return ORDERSEQ;
    }

    public void setORDERSEQ(String ORDERSEQ) {
        this.ORDERSEQ = ORDERSEQ;
    }

    public String getPRODUCTDESC() {
        return PRODUCTDESC;
    }

    public void setPRODUCTDESC(String PRODUCTDESC) {
        this.PRODUCTDESC = PRODUCTDESC;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getSUBJECT() {
        return SUBJECT;
    }

    public void setSUBJECT(String SUBJECT) {
        this.SUBJECT = SUBJECT;
    }

    public String getSERVICE() {
        return SERVICE;
    }

    public void setSERVICE(String SERVICE) {
        this.SERVICE = SERVICE;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }

    public String getSIGNTYPE() {
        return SIGNTYPE;
    }

    public void setSIGNTYPE(String SIGNTYPE) {
        this.SIGNTYPE = SIGNTYPE;
    }

    public String getSWTICHACC() {
        return SWTICHACC;
    }

    public void setSWTICHACC(String SWTICHACC) {
        this.SWTICHACC = SWTICHACC;
    }

    public String getOTHERFLOW() {
        return OTHERFLOW;
    }

    public void setOTHERFLOW(String OTHERFLOW) {
        this.OTHERFLOW = OTHERFLOW;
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
        // All twenty-three fields go as one string array; a field added to the class must be
        // appended here and read at the next index in the constructor.
        dest.writeStringArray(new String[]{
                ATTACHAMOUNT, BACKMERCHANTURL, BUSITYPE, CURTYPE, CUSTOMERID, ACCOUNTID,
                MERCHANTID, MERCHANTPWD, SUBMERCHANTID, ORDERAMOUNT, PRODUCTAMOUNT, ORDERTIME,
                ORDERVALIDITYTIME, ORDERREQTRANSEQ, ORDERSEQ, PRODUCTDESC, PRODUCTID, SUBJECT,
                SERVICE, SIGN, SIGNTYPE, SWTICHACC, OTHERFLOW
        });
    }

    protected BestPayInfo(Parcel in) {
        // Indexes 0 to 22 follow the array order in writeToParcel; an array shorter than 23 would
        // throw ArrayIndexOutOfBoundsException.
        String[] v = in.createStringArray();
        ATTACHAMOUNT = v[0];
        BACKMERCHANTURL = v[1];
        BUSITYPE = v[2];
        CURTYPE = v[3];
        CUSTOMERID = v[4];
        ACCOUNTID = v[5];
        MERCHANTID = v[6];
        MERCHANTPWD = v[7];
        SUBMERCHANTID = v[8];
        ORDERAMOUNT = v[9];
        PRODUCTAMOUNT = v[10];
        ORDERTIME = v[11];
        ORDERVALIDITYTIME = v[12];
        ORDERREQTRANSEQ = v[13];
        ORDERSEQ = v[14];
        PRODUCTDESC = v[15];
        PRODUCTID = v[16];
        SUBJECT = v[17];
        SERVICE = v[18];
        SIGN = v[19];
        SIGNTYPE = v[20];
        SWTICHACC = v[21];
        OTHERFLOW = v[22];
    }

    /**
     * Android rebuilds instances through this static field, which it finds by the name CREATOR.
     */
    public static final Creator<BestPayInfo> CREATOR = new Creator<BestPayInfo>() {
        @Override
        public BestPayInfo createFromParcel(Parcel source) {
            return new BestPayInfo(source);
        }

        @Override
        public BestPayInfo[] newArray(int size) {
            return new BestPayInfo[size];
        }
    };
}
