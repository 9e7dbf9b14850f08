/*
 * Holds one service offered in the app and lets it move between Android components as a
 * Parcelable. The protected constructor rebuilds an object from a Parcel by reading the sixteen
 * fields in exactly the order writeToParcel writes them: banner through typeNameEn, then
 * registered as one byte, then code, content, policy, requirement and tags. The remaining methods
 * are plain getters and setters with no checks, so any field may stay null, zero or false.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Service implements Parcelable {
    private String banner;
    private String desc;
    private int id;
    private String link;
    private String serviceName;
    private int slidePos;
    private String thumb;
    private String title;
    private String typeName;
    private String typeNameEn;
    private boolean registered;
    private String code;
    private String content;
    private String policy;
    private String requirement;
    private String tags;

    public Service() {
    }

    /**
     * Reads must follow the same order and types as writeToParcel. Adding, removing or reordering
     * a field in one method but not the other shifts every later read, so each of those fields
     * comes back with the wrong value.
     */
    protected Service(Parcel in) {
        banner = in.readString();
        desc = in.readString();
        // id and slidePos are ints written with writeInt, so they take int slots between the
        // strings and must be read with readInt at the same points.
        id = in.readInt();
        link = in.readString();
        serviceName = in.readString();
        slidePos = in.readInt();
        thumb = in.readString();
        title = in.readString();
        typeName = in.readString();
        typeNameEn = in.readString();
        // registered travels as a single byte. writeToParcel writes 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        registered = in.readByte() != 0;
        code = in.readString();
        content = in.readString();
        policy = in.readString();
        requirement = in.readString();
        tags = in.readString();
    }

    /**
     * Android rebuilds Service objects and arrays from a Parcel through this field. The Parcelable
     * contract requires it to be public, static, final and named CREATOR.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new Service[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors or other special objects.
        return 0;
    }

    /** Written through the getters, so a subclass that keeps its own copies is parcelled with them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBanner());
        dest.writeString(getDesc());
        dest.writeInt(getId());
        dest.writeString(getLink());
        dest.writeString(getServiceName());
        dest.writeInt(getSlidePos());
        dest.writeString(getThumb());
        dest.writeString(getTitle());
        dest.writeString(getTypeName());
        dest.writeString(getTypeNameEn());
        // Matches the readByte in the Parcel constructor: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (isRegistered() ? 1 : 0));
        dest.writeString(getCode());
        dest.writeString(getContent());
        dest.writeString(getPolicy());
        dest.writeString(getRequirement());
        dest.writeString(getTags());
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getSlidePos() {
        return slidePos;
    }

    public void setSlidePos(int slidePos) {
        this.slidePos = slidePos;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getPolicy() {
        return policy;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getTags() {
        return tags;
    }
}
