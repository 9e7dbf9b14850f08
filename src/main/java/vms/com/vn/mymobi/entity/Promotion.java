/*
 * Describes one promotion offer with bilingual names, short descriptions and HTML descriptions, a
 * partner list and code, a cover image, two int codes and an availability flag. It is Parcelable,
 * but writeToParcel and the Parcel constructor move only eleven of the thirteen fields, in a fixed
 * order. partners and isAvainable are not written, so a copy rebuilt from a parcel has a null
 * partner list and isAvailable false, whatever the source held.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Promotion implements Parcelable{

    private int id;
    private String name;
    private String nameEn;
    private String shortDesc;
    private String shortDescEn;
    private List<Partner>partners;
    private String partnerCode;
    private String imageCover;
    private String descriptionHtml;
    private String descriptionHtmlEn;
    private int type;
    private int isExchangeEcode;
    private boolean isAvainable;

    public Promotion() {
    }

    /**
     * Reads in the write order, where imageCover comes right after name rather than in declaration
     * order. Reordering one side without the other shifts every later string into the wrong field.
     */
    protected Promotion(Parcel in) {
        id = in.readInt();
        name = in.readString();
        imageCover = in.readString();
        nameEn = in.readString();
        shortDesc = in.readString();
        shortDescEn = in.readString();
        partnerCode = in.readString();
        descriptionHtml = in.readString();
        descriptionHtmlEn = in.readString();
        type = in.readInt();
        isExchangeEcode = in.readInt();
    }

    /**
     * The accessors for isAvainable are named isAvailable and setAvailable. Its value is not
     * carried through the parcel.
     */
    public boolean isAvailable() {
        return isAvainable;
    }

    public void setAvailable(boolean avainable) {
        isAvainable = avainable;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getShortDescEn() {
        return shortDescEn;
    }

    public void setShortDescEn(String shortDescEn) {
        this.shortDescEn = shortDescEn;
    }

    public List<Partner> getPartners() {
        return partners;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setPartners(List<Partner> partners) {
        this.partners = partners;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getDescriptionHtmlEn() {
        return descriptionHtmlEn;
    }

    public void setDescriptionHtmlEn(String descriptionHtmlEn) {
        this.descriptionHtmlEn = descriptionHtmlEn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An int code, not a boolean; any value is kept as given.
     */
    public int getIsExchangeEcode() {
        return isExchangeEcode;
    }

    public void setIsExchangeEcode(int isExchangeEcode) {
        this.isExchangeEcode = isExchangeEcode;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, imageCover, nameEn, the two short descriptions, partnerCode, both HTML
     * descriptions, type and isExchangeEcode, the exact sequence the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(imageCover);
        dest.writeString(nameEn);
        dest.writeString(shortDesc);
        dest.writeString(shortDescEn);
        dest.writeString(partnerCode);
        dest.writeString(descriptionHtml);
        dest.writeString(descriptionHtmlEn);
        dest.writeInt(type);
        dest.writeInt(isExchangeEcode);
    }
}
