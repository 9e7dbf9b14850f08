/*
 * Holds one subscriber package as plain mutable state: identity fields, quota counts with matching
 * remaining counts, base and En display texts, time strings, integer flags and two nested lists.
 * Every member is a private field with a getter and setter that store and return the value as is,
 * with no checks, conversions or derived values. Callers therefore own all consistency between a
 * quota and its remainder. Unset ints read as 0 and unset strings and lists as null, so a caller
 * must tell an unfilled field apart from a real zero itself.
 */
package vms.com.vn.mymobi.entity;

import java.util.List;

import vms.com.vn.mymobi.entity.PackagePromotionAccount;

public class PackageInfo {

    /**
     * Display texts come in pairs, a base field and an En field. The class never picks one by
     * locale, so the caller chooses which getter to read, and each side must be set on its own or
     * it stays null.
     */
    private String internationalCallText;
    private String internationalCallTextEn;
    private String internationalSmsText;
    private String internationalSmsTextEn;
    private String othersCallText;
    private String othersCallTextEn;
    private String dataText;
    private String dataTextEn;
    private String othersSmsText;
    private String othersSmsTextEn;
    private String networkSmsText;
    private String networkSmsTextEn;
    private String networkCallText;
    private String networkCallTextEn;
    /**
     * Only network calls have a remaining-amount text pair; the other remaining counts below carry
     * no text fields at all.
     */
    private String networkCallRemainText;
    private String networkCallRemainTextEn;
    /**
     * Kept apart from packageName; the class never copies one into the other.
     */
    private String name;

    /**
     * Phone, package name and package code are stored exactly as given, with no format, trimming
     * or emptiness check.
     */
    private String phone;
    private String packageName;
    private String packageCode;
    /**
     * A bare int code with no constants or validation here, so any value, including the default 0,
     * is accepted.
     */
    private int packageType;
    /**
     * Quota counts start here, and each has a matching Remain field further down. Nothing keeps a
     * remainder at or below its quota. A caller computing usage as, say, data 1000 minus
     * dataRemain 250 = 750 must itself guard against a remainder above the total, or both left at
     * 0.
     */
    private int networkCall;
    private int othersCall;
    private int networkSms;
    private int othersSms;
    private int data;
    private int networkCallRemain;
    private int othersCallRemain;
    private int networkSmsRemain;
    private int othersSmsRemain;
    private int dataRemain;
    /**
     * Register, expire and update times stay strings in whatever format the source gave. Comparing
     * or sorting them as times needs parsing by the caller.
     */
    private String registerTime;
    private String expireTime;
    /**
     * These two are int flags, not booleans, so values other than 0 and 1 pass through untouched.
     */
    private int isEditAutoRenew;
    private int autoRenew;
    /**
     * The setter keeps the caller's list reference rather than a copy. Later changes to that list
     * show through getChildList, and a null list stays null.
     */
    private List<PackageChild> childList;
    /**
     * Price is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String price;
    /**
     * Same by-reference rule as childList. These entries are Parcelable, but this class is not
     * Parcelable itself.
     */
    private List<PackagePromotionAccount> listPromotionAccount;
    private String updateTime;
    /**
     * needConfirm and packId are plain ints with 0 as the unset default.
     */
    private int needConfirm;
    private int packId;
    private int isAutoRenewApi; //kiem tra xem goi do co dang ky gia han tu dong hay khong
    /**
     * dataRemainRm and dataRm are separate from dataRemain and data; no member keeps the two pairs
     * in step.
     */
    private int dataRemainRm;//data con lai
    private int dataRm;//data dang ki

    public int getDataRm() {
        return dataRm;
    }

    public void setDataRm(int dataRm) {
        this.dataRm = dataRm;
    }

    public int getDataRemainRm() {
        return dataRemainRm;
    }

    public void setDataRemainRm(int dataRemainRm) {
        this.dataRemainRm = dataRemainRm;
    }

    public int getIsAutoRenewApi() {
        return isAutoRenewApi;
    }

    public void setIsAutoRenewApi(int isAutoRenewApi) {
        this.isAutoRenewApi = isAutoRenewApi;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<PackagePromotionAccount> getListPromotionAccount() {
        return listPromotionAccount;
    }

    public void setListPromotionAccount(List<PackagePromotionAccount> listPromotionAccount) {
        this.listPromotionAccount = listPromotionAccount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNetworkCallText() {
        return networkCallText;
    }

    public void setNetworkCallText(String networkCallText) {
        this.networkCallText = networkCallText;
    }

    public String getNetworkCallTextEn() {
        return networkCallTextEn;
    }

    public void setNetworkCallTextEn(String networkCallTextEn) {
        this.networkCallTextEn = networkCallTextEn;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public String getDataTextEn() {
        return dataTextEn;
    }

    public void setDataTextEn(String dataTextEn) {
        this.dataTextEn = dataTextEn;
    }

    public String getOthersSmsText() {
        return othersSmsText;
    }

    public void setOthersSmsText(String othersSmsText) {
        this.othersSmsText = othersSmsText;
    }

    public String getOthersSmsTextEn() {
        return othersSmsTextEn;
    }

    public void setOthersSmsTextEn(String othersSmsTextEn) {
        this.othersSmsTextEn = othersSmsTextEn;
    }

    public String getNetworkSmsText() {
        return networkSmsText;
    }

    public void setNetworkSmsText(String networkSmsText) {
        this.networkSmsText = networkSmsText;
    }

    public String getNetworkSmsTextEn() {
        return networkSmsTextEn;
    }

    public void setNetworkSmsTextEn(String networkSmsTextEn) {
        this.networkSmsTextEn = networkSmsTextEn;
    }

    public String getInternationalCallText() {
        return internationalCallText;
    }

    public void setInternationalCallText(String internationalCallText) {
        this.internationalCallText = internationalCallText;
    }

    public String getInternationalCallTextEn() {
        return internationalCallTextEn;
    }

    public void setInternationalCallTextEn(String internationalCallTextEn) {
        this.internationalCallTextEn = internationalCallTextEn;
    }

    public String getInternationalSmsText() {
        return internationalSmsText;
    }

    public void setInternationalSmsText(String internationalSmsText) {
        this.internationalSmsText = internationalSmsText;
    }

    public String getInternationalSmsTextEn() {
        return internationalSmsTextEn;
    }

    public void setInternationalSmsTextEn(String internationalSmsTextEn) {
        this.internationalSmsTextEn = internationalSmsTextEn;
    }

    public String getOthersCallText() {
        return othersCallText;
    }

    public void setOthersCallText(String othersCallText) {
        this.othersCallText = othersCallText;
    }

    public String getOthersCallTextEn() {
        return othersCallTextEn;
    }

    public void setOthersCallTextEn(String othersCallTextEn) {
        this.othersCallTextEn = othersCallTextEn;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setChildList(List<PackageChild> childList) {
        this.childList = childList;
    }

    public List<PackageChild> getChildList() {
        return childList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The remain text accessors are independent of the int networkCallRemain; setting one never
     * updates the other.
     */
    public String getNetworkCallRemainText() {
        return networkCallRemainText;
    }

    public String getNetworkCallRemainTextEn() {
        return networkCallRemainTextEn;
    }

    public void setNetworkCallRemainText(String networkCallRemainText) {
        this.networkCallRemainText = networkCallRemainText;
    }

    public void setNetworkCallRemainTextEn(String networkCallRemainTextEn) {
        this.networkCallRemainTextEn = networkCallRemainTextEn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public int getNetworkCall() {
        return networkCall;
    }

    public void setNetworkCall(int networkCall) {
        this.networkCall = networkCall;
    }

    public int getOthersCall() {
        return othersCall;
    }

    public void setOthersCall(int othersCall) {
        this.othersCall = othersCall;
    }

    public int getNetworkSms() {
        return networkSms;
    }

    public void setNetworkSms(int networkSms) {
        this.networkSms = networkSms;
    }

    public int getOthersSms() {
        return othersSms;
    }

    public void setOthersSms(int othersSms) {
        this.othersSms = othersSms;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getNetworkCallRemain() {
        return networkCallRemain;
    }

    public void setNetworkCallRemain(int networkCallRemain) {
        this.networkCallRemain = networkCallRemain;
    }

    public int getOthersCallRemain() {
        return othersCallRemain;
    }

    public void setOthersCallRemain(int othersCallRemain) {
        this.othersCallRemain = othersCallRemain;
    }

    public int getNetworkSmsRemain() {
        return networkSmsRemain;
    }

    public void setNetworkSmsRemain(int networkSmsRemain) {
        this.networkSmsRemain = networkSmsRemain;
    }

    public int getOthersSmsRemain() {
        return othersSmsRemain;
    }

    public void setOthersSmsRemain(int othersSmsRemain) {
        this.othersSmsRemain = othersSmsRemain;
    }

    public int getDataRemain() {
        return dataRemain;
    }

    public void setDataRemain(int dataRemain) {
        this.dataRemain = dataRemain;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }


    /**
     * Returns the int unchanged; callers that treat it as a boolean must decide how non-zero
     * values other than 1 count.
     */
    public int getIsEditAutoRenew() {
        return isEditAutoRenew;
    }

    public void setIsEditAutoRenew(int isEditAutoRenew) {
        this.isEditAutoRenew = isEditAutoRenew;
    }

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }
}
