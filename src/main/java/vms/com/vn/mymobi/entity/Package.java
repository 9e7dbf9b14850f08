/*
 * Holds one mobile package offer as Gson reads it from JSON and as it is passed between Android
 * components. Fields marked with @SerializedName take JSON keys that differ from their Java names,
 * and every other field binds by its own name. Accessors only read and write fields, except that
 * two getter/setter pairs share one flag. The Parcel constructor and writeToParcel must read and
 * write the same 30 values in the same order. Every other field comes back as 0, false or null
 * after a parcel round trip.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Package implements Parcelable, Serializable {

    private int id;
    private String title;
    /**
     * Starts as "" so an object built by the no-arg constructor returns "" rather than null until
     * something sets it. Gson also uses that constructor when one exists, so a JSON reply without
     * this key still leaves "". The Parcel constructor overwrites it with whatever was written,
     * which can be null.
     */
    private String code = "";
    /**
     * Gson fills desc from the JSON key "description". The annotated fields below follow the same
     * pattern, for example "networkCall" fills mobiCall and "rules" fills rule.
     */
    @SerializedName(value = "description")
    String desc;
    @SerializedName(value = "networkCall")
    int mobiCall;
    @SerializedName(value = "othersCall")
    int otherCall;
    @SerializedName(value = "networkSms")
    int mobiSms;
    @SerializedName(value = "othersSms")
    int otherSms;
    /**
     * Stored as a float and parcelled with writeFloat/readFloat. Both setData overloads store into
     * it, and the int one widens, so setData(500) leaves 500.0f.
     */
    private float data;
    private int type;
    private int efficiency;
    private int price;
    @SerializedName(value = "rules")
    String rule;
    private String size;
    private int totalBlock;
    private int efficiencyType;
    /**
     * Set explicitly to 0, which equals the int default. It is still 0 in any object whose JSON or
     * parcel does not supply it.
     */
    private int commitedDays = 0;
    @SerializedName(value = "efficiency_text")
    private String efficiencyText;
    /**
     * Two accessor pairs share this one field: isRegisted/setRegisted and isRegister/setRegister.
     * Either setter changes what both getters return. In a parcel it travels as a single byte.
     */
    private boolean isRegisted;
    private String typeName;
    private int domesticCall;
    private int showOnSearchOnly;
    private int needConfirm;
    private int cancelOld;
    private String oldPackageCode;
    private int packageType;
    private String deeplink;
    private int showMypoint;
    private int addPoint;
    private int reducePoint;
    private String iconPackageActive;
    private String iconPackage;
    /**
     * Kept as a String, not a boolean. This class stores whatever text arrives and never
     * interprets it.
     */
    private String isGroupPackage;
    private int sharePackage;
    /**
     * These strings come in pairs, a base text and an En text for each call, SMS and data item.
     * Nothing in this class chooses between them.
     */
    private String networkCallText;
    private String networkCallTextEn;
    private String dataText;
    private String dataTextEn;
    private String othersSmsText;
    private String othersSmsTextEn;
    private String networkSmsText;
    private String networkSmsTextEn;
    private String internationalCallText;
    private String internationalCallTextEn;
    private String internationalSmsText;
    private String internationalSmsTextEn;
    private String othersCallText;
    private String othersCallTextEn;
    private int isEditAutoRenew;
    private int autoRenew;
    /**
     * The setter stores the caller's list reference and the getter hands the same reference back,
     * so changes to that list are seen through this object.
     */
    private List<GroupPackageChild> groupPackageChildList;

    /**
     * Field initializers (code = "", commitedDays = 0) run here, as they do in the Parcel
     * constructor before its reads replace them.
     */
    public Package() {

    }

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

    /**
     * Chosen for float arguments. An int argument such as 300 binds to the int overload further
     * down instead, which stores 300.0f in the same field.
     */
    public void setData(float data) {
        this.data = data;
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

    public int getSharePackage() {
        return sharePackage;
    }

    public void setSharePackage(int sharePackage) {
        this.sharePackage = sharePackage;
    }

    public List<GroupPackageChild> getGroupPackageChildList() {
        return groupPackageChildList;
    }

    public void setGroupPackageChildList(List<GroupPackageChild> groupPackageChildList) {
        this.groupPackageChildList = groupPackageChildList;
    }

    public String getIsGroupPackage() {
        return isGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        this.isGroupPackage = isGroupPackage;
    }

    /**
     * Same field as isRegister below. The two getters always agree.
     */
    public boolean isRegisted() {
        return isRegisted;
    }

    public void setRegisted(boolean registed) {
        isRegisted = registed;
    }

    public int getShowMypoint() {
        return showMypoint;
    }

    public void setShowMypoint(int showMypoint) {
        this.showMypoint = showMypoint;
    }

    public int getAddPoint() {
        return addPoint;
    }

    public void setAddPoint(int addPoint) {
        this.addPoint = addPoint;
    }

    public int getReducePoint() {
        return reducePoint;
    }

    public void setReducePoint(int reducePoint) {
        this.reducePoint = reducePoint;
    }

    public String getIconPackageActive() {
        return iconPackageActive;
    }

    public void setIconPackageActive(String iconPackageActive) {
        this.iconPackageActive = iconPackageActive;
    }

    public String getIconPackage() {
        return iconPackage;
    }

    public void setIconPackage(String iconPackage) {
        this.iconPackage = iconPackage;
    }

    public int getShowOnSearchOnly() {
        return showOnSearchOnly;
    }

    public void setShowOnSearchOnly(int showOnSearchOnly) {
        this.showOnSearchOnly = showOnSearchOnly;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Alias of isRegisted(). setRegister writes the same field as setRegisted.
     */
    public boolean isRegister() {
        return isRegisted;
    }

    public void setRegister(boolean register) {
        isRegisted = register;
    }

    public String getEfficiencyText() {
        return efficiencyText;
    }

    public void setEfficiencyText(String efficiencyText) {
        this.efficiencyText = efficiencyText;
    }

    public int getCommitedDays() {
        return commitedDays;
    }

    public void setCommitedDays(int commitedDays) {
        this.commitedDays = commitedDays;
    }

    public int getEfficiencyType() {
        return efficiencyType;
    }

    public void setEfficiencyType(int efficiencyType) {
        this.efficiencyType = efficiencyType;
    }

    public int getTotalBlock() {
        return totalBlock;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getMobiCall() {
        return mobiCall;
    }

    public int getOtherCall() {
        return otherCall;
    }

    public int getMobiSms() {
        return mobiSms;
    }

    public int getOtherSms() {
        return otherSms;
    }

    public float getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getEfficiency() {
        return efficiency;
    }

    public int getPrice() {
        return price;
    }

    public String getRule() {
        return rule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMobiCall(int mobiCall) {
        this.mobiCall = mobiCall;
    }

    public void setOtherCall(int otherCall) {
        this.otherCall = otherCall;
    }

    public void setMobiSms(int mobiSms) {
        this.mobiSms = mobiSms;
    }

    public void setOtherSms(int otherSms) {
        this.otherSms = otherSms;
    }

    /**
     * Java picks this overload for int arguments. The value widens to float, so setData(1024)
     * stores 1024.0f.
     */
    public void setData(int data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getDomesticCall() {
        return domesticCall;
    }

    public void setDomesticCall(int domesticCall) {
        this.domesticCall = domesticCall;
    }

    public void setCancelOld(int cancelOld) {
        this.cancelOld = cancelOld;
    }

    public void setOldPackageCode(String oldPackageCode) {
        this.oldPackageCode = oldPackageCode;
    }

    public String getOldPackageCode() {
        return oldPackageCode;
    }

    public int getCancelOld() {
        return cancelOld;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    ////////////////////////////////
    /// PARCELABLE METHOD AREA ///
    //////////////////////////////

    protected Package(Parcel in) {
        // A Parcel carries no field names, so each read must match the write at the same position
        // in writeToParcel. Inserting, removing or reordering one line on only one side shifts
        // every later value into the wrong field.
        id = in.readInt();
        title = in.readString();
        code = in.readString();
        desc = in.readString();
        mobiCall = in.readInt();
        otherCall = in.readInt();
        mobiSms = in.readInt();
        otherSms = in.readInt();
        data = in.readFloat();
        type = in.readInt();
        efficiency = in.readInt();
        price = in.readInt();
        rule = in.readString();
        size = in.readString();
        totalBlock = in.readInt();
        efficiencyType = in.readInt();
        commitedDays = in.readInt();
        efficiencyText = in.readString();
        // Decodes the byte written by writeToParcel, where any non-zero value gives true. For
        // example 1 reads back as true and 0 as false.
        isRegisted = in.readByte() != 0;
        typeName = in.readString();
        domesticCall = in.readInt();
        showOnSearchOnly = in.readInt();
        needConfirm = in.readInt();
        cancelOld = in.readInt();
        oldPackageCode = in.readString();
        deeplink = in.readString();
        iconPackageActive = in.readString();
        iconPackage = in.readString();
        // These are the last two values read. Fields absent from this list stay at their default
        // after unparcelling.
        isEditAutoRenew = in.readInt();
        autoRenew = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 30 values in the order the Parcel constructor reads them. A field added here
        // must be read at the same position there.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(desc);
        dest.writeInt(mobiCall);
        dest.writeInt(otherCall);
        dest.writeInt(mobiSms);
        dest.writeInt(otherSms);
        dest.writeFloat(data);
        dest.writeInt(type);
        dest.writeInt(efficiency);
        dest.writeInt(price);
        dest.writeString(rule);
        dest.writeString(size);
        dest.writeInt(totalBlock);
        dest.writeInt(efficiencyType);
        dest.writeInt(commitedDays);
        dest.writeString(efficiencyText);
        // The boolean is encoded as byte 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte((byte) (isRegisted ? 1 : 0));
        dest.writeString(typeName);
        dest.writeInt(domesticCall);
        dest.writeInt(showOnSearchOnly);
        dest.writeInt(needConfirm);
        dest.writeInt(cancelOld);
        dest.writeString(oldPackageCode);
        dest.writeString(deeplink);
        dest.writeString(iconPackageActive);
        dest.writeString(iconPackage);
        dest.writeInt(isEditAutoRenew);
        dest.writeInt(autoRenew);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Package objects.
     * createFromParcel simply calls the protected Parcel constructor.
     */
    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for callers that then
            // fill it.
            return new Package[size];
        }
    };
}
