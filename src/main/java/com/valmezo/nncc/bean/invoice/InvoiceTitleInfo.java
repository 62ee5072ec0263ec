/*
 * Holds the list of invoice titles, each a HeadersBean that can travel between Android components
 * as a Parcelable. HeadersBean has getters only, so its values come from outside or from the
 * Parcel constructor. writeToParcel and that constructor use one fixed order of nine values, seven
 * strings and two ints.
 */
package com.valmezo.nncc.bean.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 发票抬头列表接口返回
 */
public class InvoiceTitleInfo extends BaseInfo {
    private List<HeadersBean> headers;

    public List<HeadersBean> getHeaders() {
        return headers;
    }

    /**
     * 一个发票抬头。type 1：单位 2：个人；defaultHeader 1：默认抬头
     */
    public static class HeadersBean implements Parcelable {
        private String id;
        private String name;
        /**
         * type and defaultHeader are ints here, while AddHeaderParamsHelperBean holds type as a
         * string, so copying a title into edit parameters needs a conversion.
         */
        private int type;
        private String taxNo;
        private String address;
        private String telNo;
        private String bankName;
        private String bankAccount;
        private int defaultHeader;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getAddress() {
            return address;
        }

        public String getTelNo() {
            return telNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public int getDefaultHeader() {
            return defaultHeader;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // type and defaultHeader go as ints in the same slots the constructor reads them from;
            // moving any write line means moving its read line too.
            dest.writeInt(this.type);
            dest.writeString(this.taxNo);
            dest.writeString(this.address);
            dest.writeString(this.telNo);
            dest.writeString(this.bankName);
            dest.writeString(this.bankAccount);
            dest.writeInt(this.defaultHeader);
        }

        public HeadersBean() {
        }

        /**
         * Reads back in write order: id, name, type, taxNo, address, telNo, bankName, bankAccount,
         * defaultHeader.
         */
        protected HeadersBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.type = in.readInt();
            this.taxNo = in.readString();
            this.address = in.readString();
            this.telNo = in.readString();
            this.bankName = in.readString();
            this.bankAccount = in.readString();
            this.defaultHeader = in.readInt();
        }

        /**
         * Android finds this field by name to rebuild HeadersBean instances from a parcel.
         */
        public static final Creator<HeadersBean> CREATOR = new Creator<HeadersBean>() {
            @Override
            public HeadersBean createFromParcel(Parcel source) {
                return new HeadersBean(source);
            }

            @Override
            public HeadersBean[] newArray(int size) {
                return new HeadersBean[size];
            }
        };
    }
}
