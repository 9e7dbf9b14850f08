/*
 * Holds one invitation record that links a phone and an invited phone to a package. Gson fills it
 * from JSON, and it moves between Android components as a Parcelable. The only constructor reads a
 * Parcel and is reached through CREATOR, and the setters fill or change fields afterwards.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageHistoryInvite implements Parcelable {

    private int id;
    private String phone;
    private String invitePhone;
    private String packageCode;
    /**
     * The JSON key "package" is a Java reserved word and cannot be a field name, so the annotation
     * maps it onto pack.
     */
    @SerializedName("package")
    private String pack;
    private int registerTime;

    /**
     * The only constructor in the class. It is protected, so code outside the package and
     * subclasses builds instances through CREATOR.createFromParcel.
     */
    protected PackageHistoryInvite(Parcel in) {
        // Reads invitePhone before phone, the reverse of the declaration order. This order must
        // match writeToParcel exactly. pack is read after packageCode.
        id = in.readInt();
        invitePhone = in.readString();
        phone = in.readString();
        packageCode = in.readString();
        pack = in.readString();
        registerTime = in.readInt();
    }

    /**
     * The stored int is widened to float on return, so an id of 42 comes back as 42.0f. setId
     * still takes an int.
     */
    public float getId() {
        return id;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPackageCode() {
        return packageCode;
    }

    /**
     * Widens the int registerTime to float in the same way, so 1000 returns 1000.0f.
     */
    public float getRegisterTime() {
        return registerTime;
    }

    public String getPack() {
        return pack;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: id, invitePhone, phone, packageCode,
        // pack, registerTime.
        dest.writeInt(id);
        dest.writeString(invitePhone);
        dest.writeString(phone);
        dest.writeString(packageCode);
        dest.writeString(pack);
        dest.writeInt(registerTime);
    }

    /**
     * Android uses this public static CREATOR field to rebuild objects. newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<PackageHistoryInvite> CREATOR = new Creator<PackageHistoryInvite>() {
        @Override
        public PackageHistoryInvite createFromParcel(Parcel in) {
            return new PackageHistoryInvite(in);
        }

        @Override
        public PackageHistoryInvite[] newArray(int size) {
            return new PackageHistoryInvite[size];
        }
    };

}
