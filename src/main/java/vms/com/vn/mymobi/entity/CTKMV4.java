/*
 * Holds one promotion record as plain mutable state: every field has a matching getter and setter
 * that copies the value in or out with no checks, defaults or conversion. Numbers are kept as
 * float, and times, dates, codes and app versions as strings, so any parsing or comparison is left
 * to callers.
 */
package vms.com.vn.mymobi.entity;

public class CTKMV4 {

    /**
     * Id and status are float rather than int; a whole number such as 7 set here is read back as
     * 7.0f, and comparisons against int values rely on the usual int-to-float widening.
     */
    private float id;
    private String title;
    private String titleEn;
    private String banner;
    private String type;
    private float status;


    /**
     * Start and end times are stored as raw strings; nothing here checks their format or that the
     * start comes before the end.
     */
    private String startTime;

    private String endTime;

    /**
     * These amount and quota values all default to 0.0f until a setter runs, so a record that
     * never had them set reads as zero rather than as absent.
     */
    private float paymentAndRechargeFromValue;

    private float rechargeValue;

    private float registerPackageValue;

    private float userTarget;

    private float maxGiftPerUser;
    private String code;

    /**
     * Kept as text like the other times; no parsing happens in this class.
     */
    private String termAndRegisterExpireDate;


    /**
     * App versions for iOS and Android are stored separately and returned unchanged.
     */
    private String appVersionIos;
    private String appVersionAndroid;
    /**
     * Each user-facing text has a base and an En variant (title, description); the class never
     * falls back from one to the other, so an unset En field stays null.
     */
    private String description;
    private String descriptionEn;

    public float getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getBanner() {
        return banner;
    }

    public String getType() {
        return type;
    }

    public float getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getPaymentAndRechargeFromValue() {
        return paymentAndRechargeFromValue;
    }

    public float getRechargeValue() {
        return rechargeValue;
    }

    public float getRegisterPackageValue() {
        return registerPackageValue;
    }

    public float getUserTarget() {
        return userTarget;
    }

    public float getMaxGiftPerUser() {
        return maxGiftPerUser;
    }

    public String getCode() {
        return code;
    }

    public String getTermAndRegisterExpireDate() {
        return termAndRegisterExpireDate;
    }

    public String getAppVersionIos() {
        return appVersionIos;
    }

    public String getAppVersionAndroid() {
        return appVersionAndroid;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    /**
     * Setters overwrite without validation; a negative or NaN float is stored as given.
     */
    public void setId(float id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPaymentAndRechargeFromValue(float paymentAndRechargeFromValue) {
        this.paymentAndRechargeFromValue = paymentAndRechargeFromValue;
    }

    public void setRechargeValue(float rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public void setRegisterPackageValue(float registerPackageValue) {
        this.registerPackageValue = registerPackageValue;
    }

    public void setUserTarget(float userTarget) {
        this.userTarget = userTarget;
    }

    public void setMaxGiftPerUser(float maxGiftPerUser) {
        this.maxGiftPerUser = maxGiftPerUser;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTermAndRegisterExpireDate(String termAndRegisterExpireDate) {
        this.termAndRegisterExpireDate = termAndRegisterExpireDate;
    }

    public void setAppVersionIos(String appVersionIos) {
        this.appVersionIos = appVersionIos;
    }

    public void setAppVersionAndroid(String appVersionAndroid) {
        this.appVersionAndroid = appVersionAndroid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }
}
