/*
 * Carries one loyalty voucher: paired plain and En texts, a point value, a type, and settable
 * per-copy state (id, count, serial, code, expiry text). It is flattened to a Parcel by
 * writeToParcel and rebuilt by the Parcel constructor, and both must handle the fifteen fields in
 * the same order and types. clone() gives a field-for-field copy whose settable fields can then
 * change without touching the original.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoyaltyCoupon implements Parcelable, Cloneable {
    private int id;
    private final String partnerTitle;
    private final String partnerTitleEn;
    private final String voucherTitle;
    private final String voucherTitleEn;
    private final String banner;
    private final int point;
    private final String voucherCode;
    private final String voucherDescription;
    private final String voucherDescriptionEn;
    private int count;
    private String serial;
    private String code;
    /**
     * The final fields have no setters; the Parcel constructor is the only place in the class that
     * assigns them.
     */
    private final int type;
    private String expireDateText;

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * Works because the class implements Cloneable, without which Object.clone would throw. The
     * copy is shallow: both objects point to the same String instances, which cannot be changed in
     * place.
     */
    @Override
    public LoyaltyCoupon clone() throws CloneNotSupportedException {
        return (LoyaltyCoupon) super.clone();
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Stored in expireDateText as given, with no date parsing.
     */
    public void setExpireDate(String expireDateText) {
        this.expireDateText = expireDateText;
    }

    public String getExpireDate() {
        return expireDateText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. Parcel carries no field names, so
     * swapping two reads, for example serial and expireDateText, would quietly put each string
     * into the other's field.
     */
    protected LoyaltyCoupon(Parcel in) {
        id = in.readInt();
        partnerTitle = in.readString();
        partnerTitleEn = in.readString();
        voucherTitle = in.readString();
        voucherTitleEn = in.readString();
        banner = in.readString();
        point = in.readInt();
        voucherCode = in.readString();
        voucherDescription = in.readString();
        voucherDescriptionEn = in.readString();
        count = in.readInt();
        serial = in.readString();
        expireDateText = in.readString();
        code = in.readString();
        type = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getPartnerTitle() {
        return partnerTitle;
    }

    public String getPartnerTitleEn() {
        return partnerTitleEn;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public String getVoucherTitleEn() {
        return voucherTitleEn;
    }

    public String getBanner() {
        return banner;
    }

    public int getPoint() {
        return point;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getVoucherDescriptionEn() {
        return voucherDescriptionEn;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * The Parcelable contract needs this static CREATOR field to rebuild single instances and
     * arrays.
     */
    public static final Creator<LoyaltyCoupon> CREATOR = new Creator<LoyaltyCoupon>() {
        @Override
        public LoyaltyCoupon createFromParcel(Parcel in) {
            return new LoyaltyCoupon(in);
        }

        @Override
        public LoyaltyCoupon[] newArray(int size) {
            return new LoyaltyCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: id, five strings, point, three strings, count, then
        // serial, expireDateText, code and type.
        parcel.writeInt(id);
        parcel.writeString(partnerTitle);
        parcel.writeString(partnerTitleEn);
        parcel.writeString(voucherTitle);
        parcel.writeString(voucherTitleEn);
        parcel.writeString(banner);
        parcel.writeInt(point);
        parcel.writeString(voucherCode);
        parcel.writeString(voucherDescription);
        parcel.writeString(voucherDescriptionEn);
        parcel.writeInt(count);
        parcel.writeString(serial);
        parcel.writeString(expireDateText);
        parcel.writeString(code);
        parcel.writeInt(type);
    }
}
