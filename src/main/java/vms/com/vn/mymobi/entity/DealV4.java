/*
 * Holds one deal or promotional item and passes it between Android components as a Parcelable. It
 * carries titles, descriptions and terms in a base and an English form, along with image and link
 * fields, creation and modification fields and an app action. Each field has a plain getter, and
 * all but typeName, term and termEn also have setters. The protected parcel constructor and
 * writeToParcel must list fields in the same order, because CREATOR rebuilds instances only
 * through that constructor.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DealV4 implements Parcelable {
    private int id;
    private String name;
    private String url;
    private String type;
    private String slug;
    private String title;
    /**
     * English counterparts sit beside the base-language fields: titleEn with title, descriptionEn
     * with description, and termEn with term.
     */
    private String titleEn;
    private String description;
    private String descriptionEn;
    private int place;
    private String thumb;
    private String openTarget;
    private String banner;
    private String videos;
    private String createTime;
    private int createBy;
    private String modifyTime;
    private int modifyBy;
    private int status;
    private int micrositeHot;
    private String image;
    private int function;
    private String term;
    private String termEn;
    private String position;
    private String typeName;
    /**
     * Its accessors keep the underscore in their names, getAction_app and setAction_app, unlike
     * the camel-case accessors elsewhere in the class.
     */
    private String action_app;
    private String deepLink;

    public String getAction_app() {
        return action_app;
    }

    public void setAction_app(String action_app) {
        this.action_app = action_app;
    }

    /**
     * The only constructor the class declares. It reads ints and strings back in the order
     * writeToParcel writes them, from id through action_app. Inserting or moving a field on only
     * one side shifts every later read, so strings land in the wrong fields and int reads consume
     * the wrong bytes. Fields this constructor does not read, namely term, termEn and deepLink,
     * keep their default null.
     */
    protected DealV4(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        type = in.readString();
        slug = in.readString();
        title = in.readString();
        titleEn = in.readString();
        description = in.readString();
        descriptionEn = in.readString();
        place = in.readInt();
        thumb = in.readString();
        openTarget = in.readString();
        banner = in.readString();
        videos = in.readString();
        createTime = in.readString();
        createBy = in.readInt();
        modifyTime = in.readString();
        modifyBy = in.readInt();
        status = in.readInt();
        micrositeHot = in.readInt();
        image = in.readString();
        function = in.readInt();
        position = in.readString();
        typeName = in.readString();
        action_app = in.readString();
    }

    /**
     * Plain accessor pair for deepLink, separate from url; neither method touches the other link
     * fields.
     */
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public String getTerm() {
        return term;
    }

    public String getTermEn() {
        return termEn;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }


    public String getType() {
        return type;
    }


    public String getSlug() {
        return slug;
    }


    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public int getPlace() {
        return place;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOpenTarget() {
        return openTarget;
    }


    public String getBanner() {
        return banner;
    }


    public String getVideos() {
        return videos;
    }

    public String getCreateTime() {
        return createTime;
    }


    public int getCreateBy() {
        return createBy;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getModifyBy() {
        return modifyBy;
    }


    public int getStatus() {
        return status;
    }

    public int getMicrositeHot() {
        return micrositeHot;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }


    public void setPlace(int place) {
        this.place = place;
    }


    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    public void setOpenTarget(String openTarget) {
        this.openTarget = openTarget;
    }


    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }


    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }


    public void setModifyBy(int modifyBy) {
        this.modifyBy = modifyBy;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setMicrositeHot(int micrositeHot) {
        this.micrositeHot = micrositeHot;
    }


    /**
     * Android finds this field by name when unparceling. createFromParcel hands the parcel to the
     * protected constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<DealV4> CREATOR = new Creator<DealV4>() {
        @Override
        public DealV4 createFromParcel(Parcel in) {
            return new DealV4(in);
        }

        @Override
        public DealV4[] newArray(int size) {
            return new DealV4[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in a fixed sequence ending with action_app, mirroring the parcel
     * constructor. place, createBy, modifyBy, status, micrositeHot and function go as ints at
     * their places among the strings, and term, termEn and deepLink are not part of the sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeString(titleEn);
        dest.writeString(description);
        dest.writeString(descriptionEn);
        dest.writeInt(place);
        dest.writeString(thumb);
        dest.writeString(openTarget);
        dest.writeString(banner);
        dest.writeString(videos);
        dest.writeString(createTime);
        dest.writeInt(createBy);
        dest.writeString(modifyTime);
        dest.writeInt(modifyBy);
        dest.writeInt(status);
        dest.writeInt(micrositeHot);
        dest.writeString(image);
        dest.writeInt(function);
        dest.writeString(position);
        dest.writeString(typeName);
        dest.writeString(action_app);
    }
}
