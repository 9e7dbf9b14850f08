/*
 * Mutable holder for one promoted service entry, used where a Service is expected. Each getter and
 * setter that overrides a Service accessor reads or writes a field declared here, so values set
 * through a Service reference come back unchanged through the matching getter. The fields without
 * overriding accessors (description, status, titleEn, descriptionEn, places, type, allowPlatform,
 * serviceHot) are reached only through a ServiceHot reference. There is no constructor or
 * validation: unset strings stay null, unset ints stay 0 and isRegistered stays false.
 */
package vms.com.vn.mymobi.entity;

public class ServiceHot extends Service {
    private int id;
    private String title;
    private String code;
    private String description;
    private String banner;
    private String thumb;
    private int slidePos;
    private int status;
    private String titleEn;
    private String descriptionEn;
    private String tags;
    private int places;
    private int type;
    private int allowPlatform;
    private int serviceHot;
    private String serviceName;
    private String link;
    private boolean isRegistered;


    /**
     * Returns the id stored in this subclass; because setId is overridden too, callers holding a
     * Service reference read back what they set.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getBanner() {
        return banner;
    }

    @Override
    public String getThumb() {
        return thumb;
    }

    @Override
    public int getSlidePos() {
        return slidePos;
    }

    public int getStatus() {
        return status;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    @Override
    public String getTags() {
        return tags;
    }

    public int getPlaces() {
        return places;
    }

    public int getType() {
        return type;
    }

    public int getAllowPlatform() {
        return allowPlatform;
    }

    /**
     * Returns the int flag field whose name matches the class; it is independent of the object's
     * runtime type.
     */
    public int getServiceHot() {
        return serviceHot;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setBanner(String banner) {
        this.banner = banner;
    }

    @Override
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public void setSlidePos(int slidePos) {
        this.slidePos = slidePos;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    @Override
    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAllowPlatform(int allowPlatform) {
        this.allowPlatform = allowPlatform;
    }

    public void setServiceHot(int serviceHot) {
        this.serviceHot = serviceHot;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Reports the flag written by setRegistered; it is false for a fresh instance until a setter
     * runs.
     */
    @Override
    public boolean isRegistered() {
        return isRegistered;
    }

    @Override
    public void setRegistered(boolean registered) {
        // No "this." is needed because the parameter is named registered, not isRegistered, so the
        // bare name resolves to the field.
        isRegistered = registered;
    }
}
