/*
 * Immutable Parcelable entry with an int id, an int icon and a name. Instances are built directly
 * from the three values or rebuilt from a Parcel. The parcel layout is icon, name, id, which
 * differs from the constructor's argument order. writeToParcel and the Parcel constructor agree on
 * that layout, and both must change together.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Utilities implements Parcelable {
    private final int id;
    private final int icon;
    private final String name;

    public Utilities(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    /**
     * Reads icon first, then name, then id, matching writeToParcel rather than the public
     * constructor's parameter order.
     */
    protected Utilities(Parcel in) {
        icon = in.readInt();
        name = in.readString();
        id = in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances; newArray returns an
     * array of nulls of the requested length.
     */
    public static final Creator<Utilities> CREATOR = new Creator<Utilities>() {
        @Override
        public Utilities createFromParcel(Parcel in) {
            return new Utilities(in);
        }

        @Override
        public Utilities[] newArray(int size) {
            return new Utilities[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the three values are written in the icon, name, id order
     * that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(icon);
        parcel.writeString(name);
        parcel.writeInt(id);
    }
}
