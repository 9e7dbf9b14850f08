/*
 * Describes a product that can be picked as a gift and is Parcelable so it can move between
 * Android components. Only the Parcel constructor fills the fields; the public API offers getters
 * and no setters or public constructor. writeToParcel writes id, code, name, amountNum, imageUrl,
 * description and imageLargeUrl in that order, and the constructor reads them back in the same
 * order.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftProduct implements Parcelable {
    private int id;

    public String getImageLargeUrl() {
        return imageLargeUrl;
    }

    private String imageLargeUrl;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getAmountNum() {
        return amountNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    private String code;

    private String name;
    private int amountNum;

    /**
     * The constructor is protected, so outside this package and its subclasses CREATOR is the only
     * way to make an instance.
     */
    public static final Creator<GiftProduct> CREATOR = new Creator<GiftProduct>() {
        @Override
        public GiftProduct createFromParcel(Parcel in) {
            return new GiftProduct(in);
        }

        @Override
        public GiftProduct[] newArray(int size) {
            return new GiftProduct[size];
        }
    };

    private String imageUrl;

    private String description;

    /**
     * Each read must use the same type and position as its matching write. Swapping a readInt with
     * a readString, or the order of two strings, would assign every later field wrongly.
     */
    protected GiftProduct(Parcel in) {
        id = in.readInt();
        code = in.readString();

        name = in.readString();
        amountNum = in.readInt();

        imageUrl = in.readString();
        description = in.readString();
        imageLargeUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);

        dest.writeInt(amountNum);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(imageLargeUrl);
    }
}
