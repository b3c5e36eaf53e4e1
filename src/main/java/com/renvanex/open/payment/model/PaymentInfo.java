/*
 * Carries one order's product, role and server details so they can cross Android component
 * boundaries as a Parcel; HttpPay.Request later copies them into the request body. Each field is a
 * public String that may be null, since Parcel's writeString and readString accept and return
 * null.
 */
package com.renvanex.open.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfo implements Parcelable {
    public String orderId;
    public String productId;
    public String productName;
    public String productPrice;
    public String productCount;
    public String roleName;
    public String roleId;
    public String roleGrade;
    public String roleBalance;
    public String serverId;
    public String notifyUrl;
    public String ext;

    /**
     * CREATOR uses this to build an empty object before filling its fields from the parcel.
     */
    public PaymentInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productPrice);
        dest.writeString(this.productCount);
        dest.writeString(this.roleName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleGrade);
        dest.writeString(this.roleBalance);
        dest.writeString(this.serverId);
        dest.writeString(this.notifyUrl);
        dest.writeString(this.ext);
    }

    /**
     * Parcelable requires this exact name, CREATOR, which Android looks up by reflection when
     * unparcelling.
     */
    public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.orderId = source.readString();
            paymentInfo.productId = source.readString();
            paymentInfo.productName = source.readString();
            paymentInfo.productPrice = source.readString();
            paymentInfo.productCount = source.readString();
            // roleName is read before roleId to match the write order, though the fields are
            // declared the other way round.
            paymentInfo.roleName = source.readString();
            paymentInfo.roleId = source.readString();
            paymentInfo.roleGrade = source.readString();
            paymentInfo.roleBalance = source.readString();
            paymentInfo.serverId = source.readString();
            paymentInfo.notifyUrl = source.readString();
            paymentInfo.ext = source.readString();
            return paymentInfo;
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    @Override
    public String toString() {
        return "PaymentInfo [orderId=" + orderId + ", productId=" + productId + ", productName=" + productName
                + ", productPrice=" + productPrice + ", productCount=" + productCount + ", roleName=" + roleName
                + ", roleId=" + roleId + ", roleGrade=" + roleGrade + ", roleBalance=" + roleBalance + ", serverId="
                + serverId + ", notifyUrl=" + notifyUrl + ", ext=" + ext + "]";
    }
}
