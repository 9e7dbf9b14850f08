/*
 * Describes one promotion entry that is either built from a resource id with two titles or filled
 * field by field, and that can be sent between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor carry id, title, titleEn, banner, code, resId, giftName, status and
 * startReceiveGift in one fixed order. images, icon, deeplink, startTime and endTime are not part
 * of the parcel, so they are null in a copy rebuilt through CREATOR.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Ctkm implements Parcelable {

    private int id;
    private String title;
    private String titleEn;
    private String banner;
    private String code;
    private String images;
    private String icon;
    private String deeplink;
    /**
     * resId is an int, unlike the string fields around it, and apart from the two titles it is the
     * only value set by the three-argument constructor.
     */
    private int resId;
    private String startReceiveGift;

    private int status;
    private String giftName;
    private String startTime;
    private String endTime;


    public String getStartReceiveGift() {
        return startReceiveGift;
    }

    public void setStartReceiveGift(String startReceiveGift) {
        this.startReceiveGift = startReceiveGift;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves every field at its default (null or 0) for callers that set values one at a time.
     */
    public Ctkm() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Fills only resId and the two titles; id, status and every other string stay at their
     * defaults.
     */
    public Ctkm(int resId, String title, String titleEn) {

        this.resId = resId;
        this.title = title;
        this.titleEn = titleEn;
    }

    /**
     * The reading order must match writeToParcel exactly: an int, four strings, an int, a string,
     * an int, then a string. A field inserted in one method but not the other shifts every value
     * after it.
     */
    protected Ctkm(Parcel in) {
        id = in.readInt();
        title = in.readString();
        titleEn = in.readString();
        banner = in.readString();
        code = in.readString();
        resId = in.readInt();
        giftName = in.readString();
        status = in.readInt();
        startReceiveGift = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getBanner() {
        return banner;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(titleEn);
        dest.writeString(banner);
        dest.writeString(code);
        dest.writeInt(resId);
        dest.writeString(giftName);
        dest.writeInt(status);
        dest.writeString(startReceiveGift);
    }

    public static final Creator<Ctkm> CREATOR = new Creator<Ctkm>() {
        @Override
        public Ctkm createFromParcel(Parcel in) {
            return new Ctkm(in);
        }

        @Override
        public Ctkm[] newArray(int size) {
            return new Ctkm[size];
        }
    };
}
