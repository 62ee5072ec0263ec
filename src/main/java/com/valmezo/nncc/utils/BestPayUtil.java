/*
 * Two helpers for a payment request. One joins a payment info object's fields into KEY=VALUE pairs
 * separated by &. The other converts an amount in cents, given as a string, into yuan with two
 * decimals.
 */
package com.valmezo.nncc.utils;

import com.valmezo.nncc.bean.pay.BestPayInfo;

import java.math.BigDecimal;

/**
 * 翼支付参数
 */
public class BestPayUtil {

    /**
     * 拼成翼支付下单串：KEY=VALUE以&连接
     */
    public static String buildPayParams(BestPayInfo info) {
        StringBuilder sb = new StringBuilder();
        // Values are appended as they are, in this fixed order and with no encoding; a null value
        // appears as the text null.
        sb.append("SERVICE=").append(info.getSERVICE())
                .append("&MERCHANTID=").append(info.getMERCHANTID())
                .append("&MERCHANTPWD=").append(info.getMERCHANTPWD())
                .append("&SUBMERCHANTID=").append(info.getSUBMERCHANTID())
                .append("&BACKMERCHANTURL=").append(info.getBACKMERCHANTURL())
                .append("&ORDERSEQ=").append(info.getORDERSEQ())
                .append("&ORDERREQTRANSEQ=").append(info.getORDERREQTRANSEQ())
                .append("&ORDERTIME=").append(info.getORDERTIME())
                .append("&ORDERVALIDITYTIME=").append(info.getORDERVALIDITYTIME())
                .append("&CURTYPE=").append(info.getCURTYPE())
                .append("&ORDERAMOUNT=").append(info.getORDERAMOUNT())
                .append("&SUBJECT=").append(info.getSUBJECT())
                .append("&PRODUCTID=").append(info.getPRODUCTID())
                .append("&PRODUCTDESC=").append(info.getPRODUCTDESC())
                .append("&CUSTOMERID=").append(info.getCUSTOMERID())
                .append("&SWTICHACC=").append(info.getSWTICHACC())
                .append("&SIGN=").append(info.getSIGN())
                .append("&PRODUCTAMOUNT=").append(info.getPRODUCTAMOUNT())
                .append("&ATTACHAMOUNT=").append(info.getATTACHAMOUNT())
                .append("&BUSITYPE=").append(info.getBUSITYPE())
                .append("&ACCOUNTID=").append(info.getACCOUNTID())
                .append("&SIGNTYPE=").append(info.getSIGNTYPE())
                .append("&OTHERFLOW=").append(info.getOTHERFLOW());
        return sb.toString();
    }

    /**
     * 分转元，如"1234"为"12.34"
     */
    public static String changeF2Y(String amount) {
        // Dividing by 100 is always exact: "100" becomes 1.00 and "5" becomes 0.05. Non-numeric
        // input throws NumberFormatException. Input with fractions of a cent, such as "1.5", gives
        // 0.015, which setScale(2) with no rounding mode rejects with ArithmeticException.
        return new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2).toString();
    }
}
