/*
 * Carries one promotional balance entry and makes it Parcelable so it can pass between Android
 * components: title, remain, total and value as text, two descriptions, a type code, a roaming
 * flag and an expiry string. writeToParcel writes the nine fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Adding or moving a
 * field means changing both together, or every later field is read as the wrong value.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PackagePromotionAccount implements Parcelable{

    private String title;
    private String remain;
    private String total;
    private String value;
    private String description;
    private String descriptionEn;
    private int type;
    private boolean isRoaming;
    private String expireTime;


    /**
     * Reads in exactly the sequence writeToParcel writes: six strings, the int type, one byte for
     * isRoaming, then expireTime.
     */
    protected PackagePromotionAccount(Parcel in) {
        title = in.readString();
        remain = in.readString();
        total = in.readString();
        value = in.readString();
        description = in.readString();
        descriptionEn = in.readString();
        type = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isRoaming = in.readByte() != 0;
        expireTime = in.readString();
    }

    /**
     * Leaves the strings null, type 0 and isRoaming false, for callers that fill the fields
     * through setters.
     */
    public PackagePromotionAccount(){}

    public PackagePromotionAccount(String title, String remain, String total, String value, String description, String descriptionEn, int type, boolean isRoaming,String expireTime) {
        this.title = title;
        this.remain = remain;
        this.total = total;
        this.value = value;
        this.description = description;
        this.descriptionEn = descriptionEn;
        this.type = type;
        this.isRoaming = isRoaming;
        this.expireTime = expireTime ;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The field isRoaming is exposed as isRoaming and setRoaming, the JavaBean boolean naming.
     */
    public boolean isRoaming() {
        return isRoaming;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public static final Creator<PackagePromotionAccount> CREATOR = new Creator<PackagePromotionAccount>() {
        @Override
        public PackagePromotionAccount createFromParcel(Parcel in) {
            return new PackagePromotionAccount(in);
        }

        @Override
        public PackagePromotionAccount[] newArray(int size) {
            return new PackagePromotionAccount[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(remain);
        dest.writeString(total);
        dest.writeString(value);
        dest.writeString(description);
        dest.writeString(descriptionEn);
        dest.writeInt(type);
        // Encodes isRoaming as 1 or 0, the byte the Parcel constructor reads back.
        dest.writeByte((byte) (isRoaming ? 1 : 0));
        dest.writeString(expireTime);
    }
}
