/*
 * Plain mutable record for one voucher entry: a partner title, a voucher title and a description,
 * each in a base and an En variant, plus a banner, a point value, the voucher code and two further
 * title strings. Every getter returns its field unchanged, and every setter overwrites it with no
 * checks.
 */
package vms.com.vn.mymobi.entity;

public class DataCode {

    /**
     * id and type are float, so an integer such as 2 set here is read back as 2.0f, and
     * comparisons against int values rely on widening.
     */
    private float id;
    /**
     * Each text has a base and an En variant; nothing here falls back from one to the other, so an
     * unset variant stays null.
     */
    private String partnerTitle;
    private String partnerTitleEn;
    private String voucherTitle;
    private String voucherTitleEn;
    private String voucherDescription;
    private String voucherDescriptionEn;
    private String banner;
    /**
     * point is a string, so any arithmetic on it needs parsing by the caller.
     */
    private String point;
    private String voucherCode;
    private float type;

    private String timeTitle;
    private String dataTitle;



    public float getId() {
        return id;
    }

    public String getPartnerTitle() {
        return partnerTitle;
    }

    public String getPartnerTitleEn() {
        return partnerTitleEn;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public String getVoucherTitleEn() {
        return voucherTitleEn;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getVoucherDescriptionEn() {
        return voucherDescriptionEn;
    }

    public String getBanner() {
        return banner;
    }

    public String getPoint() {
        return point;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public float getType() {
        return type;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setId(float id) {
        this.id = id;
    }

    public void setPartnerTitle(String partnerTitle) {
        this.partnerTitle = partnerTitle;
    }

    public void setPartnerTitleEn(String partnerTitleEn) {
        this.partnerTitleEn = partnerTitleEn;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    public void setVoucherTitleEn(String voucherTitleEn) {
        this.voucherTitleEn = voucherTitleEn;
    }

    public void setVoucherDescription(String voucherDescription) {
        this.voucherDescription = voucherDescription;
    }

    public void setVoucherDescriptionEn(String voucherDescriptionEn) {
        this.voucherDescriptionEn = voucherDescriptionEn;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setType(float type) {
        this.type = type;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }
}
