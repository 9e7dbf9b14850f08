/*
 * Holds a package code, price and duration and is Parcelable so it can pass between Android
 * components. The parcel carries all three fields in the order packCode, packPrice, duration, and
 * the protected constructor reads them back in that order.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GivePackage implements Parcelable {
    private String packCode;
    private int packPrice;
    /**
     * duration has a getter but no setter. On an object built with the no-argument constructor it
     * stays 0; only the Parcel constructor fills it.
     */
    private int duration;

    public GivePackage() {

    }

    protected GivePackage(Parcel in) {
        packCode = in.readString();
        packPrice = in.readInt();
        duration = in.readInt();
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public void setPackPrice(int packPrice) {
        this.packPrice = packPrice;
    }

    public String getPackCode() {
        return packCode;
    }

    public int getPackPrice() {
        return packPrice;
    }

    public int getDuration() {
        return duration;
    }

    public static final Creator<GivePackage> CREATOR = new Creator<GivePackage>() {
        @Override
        public GivePackage createFromParcel(Parcel in) {
            return new GivePackage(in);
        }

        @Override
        public GivePackage[] newArray(int size) {
            return new GivePackage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only plain values are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packCode);
        dest.writeInt(packPrice);
        dest.writeInt(duration);
    }
}
