/*
 * Promotion group with an icon, an id, a name and an English name, passed between components as a
 * Parcelable. The protected Parcel constructor reads the same four values that writeToParcel
 * writes, in the same order: icon, id, name, nameEn. Changing one order without the other shifts
 * every later value.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionGroup implements Parcelable {
    private String icon;
    private int id;
    private String name;
    private String nameEn;

    /**
     * Leaves every field at its default: null strings and id 0.
     */
    public PromotionGroup() {
    }

    /**
     * Protected, so only this class, its package and its subclasses can rebuild an object from a
     * Parcel; CREATOR goes through this constructor.
     */
    protected PromotionGroup(Parcel in) {
        icon = in.readString();
        id = in.readInt();
        name = in.readString();
        nameEn = in.readString();
    }

    public static final Creator<PromotionGroup> CREATOR = new Creator<PromotionGroup>() {
        @Override
        public PromotionGroup createFromParcel(Parcel in) {
            return new PromotionGroup(in);
        }

        @Override
        public PromotionGroup[] newArray(int size) {
            return new PromotionGroup[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /** Written through the getters, so a subclass that keeps its own copies is parcelled with them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getIcon());
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getNameEn());
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }
}
