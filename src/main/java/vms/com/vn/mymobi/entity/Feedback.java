/*
 * Carries one user feedback record and passes it between Android components as a Parcelable. It
 * holds contact details, a province, content, type codes, a callback flag and number, a creation
 * time and attached images. The images live as a Gson JsonArray, but the parcel carries only their
 * text, in imagesString. For the image list to travel, getImagesString must run, or
 * setImagesString be called, before writeToParcel. After unparceling, images is null and only
 * imagesString holds the list.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;

public class Feedback implements Parcelable {

    private int id;
    private String phone;
    /**
     * Not written to the parcel; its JSON text travels through imagesString instead.
     */
    private JsonArray images;
    private int pType;
    private String province;
    private String content;
    private int compType;
    private int callBackRequire;
    private String callBackPhone;
    private String email;
    private String createTime;
    private String province_name;
    private String name;
    private String imagesString;

    /**
     * Reads fields in the order writeToParcel writes them. images is not read, so it stays null on
     * the rebuilt object.
     */
    protected Feedback(Parcel in) {
        id = in.readInt();
        phone = in.readString();
        pType = in.readInt();
        province = in.readString();
        content = in.readString();
        compType = in.readInt();
        callBackRequire = in.readInt();
        callBackPhone = in.readString();
        email = in.readString();
        createTime = in.readString();
        province_name = in.readString();
        name = in.readString();
        imagesString = in.readString();
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the imagesString field as it stands rather than calling getImagesString. The image
     * text is therefore current only if that getter or setImagesString ran after images last
     * changed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(phone);
        dest.writeInt(pType);
        dest.writeString(province);
        dest.writeString(content);
        dest.writeInt(compType);
        dest.writeInt(callBackRequire);
        dest.writeString(callBackPhone);
        dest.writeString(email);
        dest.writeString(createTime);
        dest.writeString(province_name);
        dest.writeString(name);
        dest.writeString(imagesString);
    }

    /**
     * Rebuilds imagesString from images on every call and stores it, replacing any value set
     * through setImagesString. It requires images to be non-null, since toString is called on it.
     */
    public String getImagesString() {
        this.imagesString = images.toString();
        return imagesString;
    }

    public void setImagesString(String imagesString) {
        this.imagesString = imagesString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setImages(JsonArray images) {
        this.images = images;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCompType(int compType) {
        this.compType = compType;
    }

    public void setCallBackRequire(int callBackRequire) {
        this.callBackRequire = callBackRequire;
    }

    public void setCallBackPhone(String callBackPhone) {
        this.callBackPhone = callBackPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }


    public int getCallBackRequire() {
        return callBackRequire;
    }

    public int getCompType() {
        return compType;
    }

    public int getpType() {
        return pType;
    }

    public String getCallBackPhone() {
        return callBackPhone;
    }

    public String getContent() {
        return content;
    }


    public String getEmail() {
        return email;
    }

    public JsonArray getImages() {
        return images;
    }


    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

}
