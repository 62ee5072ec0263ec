/*
 * Carries an invoice query result (a return code, a message and a list of invoice records) across
 * Android component or process boundaries through Parcel. InvoiceInfo writes its two strings and
 * then the list, and each RecordsBean in the list writes its own 21 values in a fixed order. On
 * the way back, CREATOR builds InvoiceInfo from the Parcel, which reads the list with the
 * RecordsBean class loader so each element is rebuilt by RecordsBean.CREATOR. Every read must
 * follow the write order exactly, because a Parcel stores values without names.
 */
package com.valmezo.nncc.bean.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfo implements Parcelable {

    /**
     * returnCode and returnMsg are stored as given, with no checks; a null string is written and
     * read back as null.
     */
    private String returnCode;
    private String returnMsg;
    /**
     * Held by reference: setRecords stores the caller's list and getRecords returns that same
     * list, so edits through either side change this object. It stays null until set, except after
     * unparceling, where it is always a non-null ArrayList.
     */
    private List<RecordsBean> records;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Returns 0 because neither this object nor its records hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: returnCode, then returnMsg, then the list. The Parcel
     * constructor reads in the same order, and swapping or inserting a value on one side only
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
        dest.writeList(this.records);
    }

    public InvoiceInfo() {
    }

    /**
     * Reached through CREATOR. It reads back exactly what writeToParcel wrote, in the same order.
     */
    protected InvoiceInfo(Parcel in) {
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
        // A fresh list is created before readList fills it, and readList can only append to the
        // list it is given. So after unparceling, records is never null, even when the sender's
        // list was null or empty.
        this.records = new ArrayList<>();
        // The RecordsBean class loader lets the Parcel resolve the RecordsBean type recorded for
        // each element; without a suitable loader, the elements could not be rebuilt.
        in.readList(this.records, RecordsBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild InvoiceInfo objects and typed arrays,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<InvoiceInfo> CREATOR = new Creator<InvoiceInfo>() {
        @Override
        public InvoiceInfo createFromParcel(Parcel source) {
            return new InvoiceInfo(source);
        }

        @Override
        public InvoiceInfo[] newArray(int size) {
            return new InvoiceInfo[size];
        }
    };

    /**
     * One invoice record. Every field is a String or an int, so each value goes through
     * writeString or writeInt and needs no class loader of its own.
     */
    public static class RecordsBean implements Parcelable {

        /**
         * 校验码
         */
        private String checkCode;
        /**
         * 记录创建时间
         */
        private String createTime;
        /**
         * 商家ID
         */
        private String entId;
        /**
         * 商家标识
         */
        private String entLogo;
        /**
         * 发票代码
         */
        private String invoiceCode;
        /**
         * 发票抬头名称
         */
        private String invoiceHeader;
        /**
         * invoiceMaterial has no description; both parcel methods carry it as an int right after
         * invoiceHeader.
         */
        private int invoiceMaterial;
        /**
         * 发票号
         */
        private String invoiceNo;
        /**
         * 开票服务商订单号
         */
        private String invoiceOrderId;
        /**
         * 开票系统流水号
         */
        private String invoiceRecordId;
        /**
         * 电子发票状态
         */
        private int invoiceStatus;
        /**
         * 开票时间
         */
        private String issueDate;
        /**
         * 开票商家名称
         */
        private String merchantName;
        /**
         * 开票商家税号
         */
        private String merchantTaxCode;
        /**
         * 接收手机号
         */
        private String notifyMobileNo;
        /**
         * 订单编号
         */
        private String orderId;
        /**
         * 专开二维码
         */
        private String pendIssueQrcode;
        /**
         * 备注
         */
        private String remark;
        /**
         * 总金额
         */
        private int totalPrice;
        /**
         * 总含税金额
         */
        private int totalPriceIncludeTax;
        /**
         * 总税额
         */
        private int totalTax;

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getEntLogo() {
            return entLogo;
        }

        public void setEntLogo(String entLoge) {
            this.entLogo = entLoge;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public int getInvoiceMaterial() {
            return invoiceMaterial;
        }

        public void setInvoiceMaterial(int invoiceMaterial) {
            this.invoiceMaterial = invoiceMaterial;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public String getInvoiceOrderId() {
            return invoiceOrderId;
        }

        public void setInvoiceOrderId(String invoiceOrderId) {
            this.invoiceOrderId = invoiceOrderId;
        }

        public String getInvoiceRecordId() {
            return invoiceRecordId;
        }

        public void setInvoiceRecordId(String invoiceRecordId) {
            this.invoiceRecordId = invoiceRecordId;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantTaxCode() {
            return merchantTaxCode;
        }

        public void setMerchantTaxCode(String merchantTaxCode) {
            this.merchantTaxCode = merchantTaxCode;
        }

        public String getNotifyMobileNo() {
            return notifyMobileNo;
        }

        public void setNotifyMobileNo(String notifyMobileNo) {
            this.notifyMobileNo = notifyMobileNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPendIssueQrcode() {
            return pendIssueQrcode;
        }

        public void setPendIssueQrcode(String pendIssueQrcode) {
            this.pendIssueQrcode = pendIssueQrcode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalPriceIncludeTax() {
            return totalPriceIncludeTax;
        }

        public void setTotalPriceIncludeTax(int totalPriceIncludeTax) {
            this.totalPriceIncludeTax = totalPriceIncludeTax;
        }

        public int getTotalTax() {
            return totalTax;
        }

        public void setTotalTax(int totalTax) {
            this.totalTax = totalTax;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 21 fields, 16 strings and 5 ints, in declaration order. The Parcel
         * constructor below must list the same fields in the same order with the matching read
         * method; reading an int where a string was written misaligns every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.checkCode);
            dest.writeString(this.createTime);
            dest.writeString(this.entId);
            dest.writeString(this.entLogo);
            dest.writeString(this.invoiceCode);
            dest.writeString(this.invoiceHeader);
            dest.writeInt(this.invoiceMaterial);
            dest.writeString(this.invoiceNo);
            dest.writeString(this.invoiceOrderId);
            dest.writeString(this.invoiceRecordId);
            dest.writeInt(this.invoiceStatus);
            dest.writeString(this.issueDate);
            dest.writeString(this.merchantName);
            dest.writeString(this.merchantTaxCode);
            dest.writeString(this.notifyMobileNo);
            dest.writeString(this.orderId);
            dest.writeString(this.pendIssueQrcode);
            dest.writeString(this.remark);
            // The three amounts are plain ints, and nothing checks that totalPriceIncludeTax
            // equals totalPrice plus totalTax, so each value round-trips exactly as set.
            dest.writeInt(this.totalPrice);
            dest.writeInt(this.totalPriceIncludeTax);
            dest.writeInt(this.totalTax);
        }

        /**
         * Creates an empty record, with strings null and ints 0.
         */
        public RecordsBean() {
        }

        /**
         * Mirrors writeToParcel field for field, so a new field must be read here at the same
         * position it is written.
         */
        protected RecordsBean(Parcel in) {
            this.checkCode = in.readString();
            this.createTime = in.readString();
            this.entId = in.readString();
            this.entLogo = in.readString();
            this.invoiceCode = in.readString();
            this.invoiceHeader = in.readString();
            this.invoiceMaterial = in.readInt();
            this.invoiceNo = in.readString();
            this.invoiceOrderId = in.readString();
            this.invoiceRecordId = in.readString();
            this.invoiceStatus = in.readInt();
            this.issueDate = in.readString();
            this.merchantName = in.readString();
            this.merchantTaxCode = in.readString();
            this.notifyMobileNo = in.readString();
            this.orderId = in.readString();
            this.pendIssueQrcode = in.readString();
            this.remark = in.readString();
            this.totalPrice = in.readInt();
            this.totalPriceIncludeTax = in.readInt();
            this.totalTax = in.readInt();
        }

        /**
         * Used by the Parcel machinery, including the readList call in InvoiceInfo, to rebuild
         * records; newArray supplies arrays of the right type.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel source) {
                return new RecordsBean(source);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };
    }
}
