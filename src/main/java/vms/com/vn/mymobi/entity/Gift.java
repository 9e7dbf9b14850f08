/*
 * Carries one gift or promotion entry and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same five strings in the same
 * order: promCode, promName, year, expDate, isPayment. The platform calls CREATOR to rebuild a
 * Gift from a parcel, and CREATOR goes through that constructor.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift implements Parcelable {
    private int id;

    public int getId() {
        return id;
    }

    public void setPromCode(String promCode) {
        this.promCode = promCode;
    }

    public void setPromName(String promName) {
        this.promName = promName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }
    /**
     * isPayment is a String, not a boolean, and is stored exactly as given.
     */
    public void setIsPayment(String isPayment)
    {
        this.isPayment = isPayment;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public Gift() {
    }

    /**
     * Each read must match writeToParcel field for field and in order; reordering either side
     * would shift every later string into the wrong field. id, phone, pinCode and birthDate are
     * not read, so on the rebuilt object they stay 0 or null.
     */
    protected Gift(Parcel in) {
        this.promCode = in.readString();
        this.promName = in.readString();
        this.year = in.readString();
        this.expDate = in.readString();

        this.isPayment = in.readString();
    }

    public String getPromCode() {
        return promCode;
    }

    public String getPromName() {
        return promName;
    }

    public String getYear() {
        return year;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getIsPayment() {
        return isPayment;
    }


    private String promCode;

    private String promName;

    private String year;

    private String expDate;


    private String isPayment;

    private String phone;
    private String pinCode;
    private String birthDate;
    /**
     * The Parcelable contract requires this; newArray only allocates an array of the given size
     * filled with nulls.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promCode);
        dest.writeString(promName);

        dest.writeString(year);
        dest.writeString(expDate);

        dest.writeString(isPayment);
    }
}
