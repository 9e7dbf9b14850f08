/*
 * Holds one address unit: its code, name, level, parent and pay_area_code, with a getter and
 * setter for each. It also moves between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step, with five values in the order name, code, level,
 * parent, pay_area_code.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {
    private String code;
    private int level;
    private String name;
    private String parent;
    private String pay_area_code;

    public Address() {
    }

    /**
     * Sets only name and code, so level stays 0 and the other strings stay null; note the
     * parameters come as name then code.
     */
    public Address(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPay_area_code() {
        return pay_area_code;
    }

    public void setPay_area_code(String pay_area_code) {
        this.pay_area_code = pay_area_code;
    }

    // Parcelable: the address screen returns the chosen province, district and ward as extras.
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes the name
            // and the second the code, matching the first two writes in writeToParcel.
            Address address = new Address(in.readString(), in.readString());
            address.level = in.readInt();
            address.parent = in.readString();
            address.pay_area_code = in.readString();
            return address;
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write here and a read at the same position in createFromParcel; a
        // mismatch shifts every later value.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(level);
        dest.writeString(parent);
        dest.writeString(pay_area_code);
    }
}
