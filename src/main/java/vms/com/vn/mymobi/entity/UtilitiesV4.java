/*
 * Mutable, Parcelable utility entry with an id, names, a string icon, type values, a place, a
 * status and a config code. The public constructor takes every field except nameEn, so nameEn is
 * null until setNameEn runs or the object is rebuilt from a Parcel. The Parcel constructor and
 * writeToParcel both use the order id, name, icon, type, typeDisplay, place, codeCofig, status,
 * nameEn. Any field added or moved has to be changed in both places at the same position.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UtilitiesV4 implements Parcelable {
    private int id;
    private String name;
    /**
     * Only set through setNameEn or the Parcel, so it can be null, and a null written to the
     * Parcel comes back as null.
     */
    private String nameEn;
    private String icon;
    private int type;
    private String typeDisplay;
    private int place;
    private int status;
    /**
     * The field keeps this spelling, but its accessors are named getCodeConfig and setCodeConfig.
     */
    private String codeCofig;

    /**
     * Arguments are assigned one to one; nameEn is left out, so it keeps its default of null.
     */
    public UtilitiesV4(int id, String name, String icon, int type, String typeDisplay, int place, int status, String codeCofig) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.typeDisplay = typeDisplay;
        this.place = place;
        this.status = status;
        this.codeCofig = codeCofig;
    }

    /**
     * The parcel order puts codeCofig before status, unlike the field declarations. This works
     * because writeToParcel uses the same order, and reading status first would misalign the int
     * and string reads.
     */
    protected UtilitiesV4(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        type = in.readInt();
        typeDisplay = in.readString();
        place = in.readInt();
        codeCofig = in.readString();
        status = in.readInt();
        nameEn = in.readString();
    }

    /**
     * Android needs this public static final field named CREATOR to rebuild instances; newArray
     * returns an array of nulls.
     */
    public static final Creator<UtilitiesV4> CREATOR = new Creator<UtilitiesV4>() {
        @Override
        public UtilitiesV4 createFromParcel(Parcel in) {
            return new UtilitiesV4(in);
        }

        @Override
        public UtilitiesV4[] newArray(int size) {
            return new UtilitiesV4[size];
        }
    };

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public int getPlace() {
        return place;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Exposes the misspelt codeCofig field under the corrected name, so callers use getCodeConfig.
     */
    public String getCodeConfig() {
        return codeCofig;
    }

    public void setCodeConfig(String codeCofig) {
        this.codeCofig = codeCofig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; writes follow the exact field order the Parcel constructor
     * reads, ending with nameEn.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeInt(type);
        parcel.writeString(typeDisplay);
        parcel.writeInt(place);
        parcel.writeString(codeCofig);
        parcel.writeInt(status);
        parcel.writeString(nameEn);
    }

}
