/*
 * Carries one data package record read from JSON by Gson and passed between Android components as
 * a Parcelable. Five fields take JSON keys that differ from their own names through
 * SerializedName, and the rest use their own names as keys. Most getters and setters pass values
 * straight through. The type, however, is held as text and read back as an int, and the expire
 * time can be cut down to its first space-separated part. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must always change together.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataPackage implements Parcelable {

    private int id;
    private String title;
    /**
     * Defaults to the empty string when an object comes from the no-arg constructor, which Gson
     * uses, and the JSON has no dataCode key. The parcel constructor replaces it with whatever was
     * written, which may be null.
     */
    @SerializedName("dataCode")
    private String code = "";
    /**
     * Filled from the JSON key newDescription and exposed as getDataDesc; the English text arrives
     * separately in newDescriptionEn.
     */
    @SerializedName("newDescription")
    String dataDesc;
    private String dataSize;
    private String newDescriptionEn;
    /**
     * Kept as the text of the JSON key type and converted on each getDataType call, so a stored
     * "2" reads back as 2.
     */
    @SerializedName("type")
    String dataType;
    @SerializedName("total")
    int dataTotal;
    private String oldPackageCode;
    private int efficiency;
    @SerializedName("efficiency_text")
    String efficiencyText;
    private int price;
    private int dataRemain;
    private String registerTime;
    private String expireTime;
    private String updateTime;
    private boolean isPrimary;
    private boolean isRegister;
    private String typeName;
    private int showOnSearchOnly;
    private int needConfirm;
    private int cancelOld;
    private int packageType;
    private int isService;
    private boolean isRoaming;
    /**
     * Android looks this field up by name to rebuild instances from a parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Creator<DataPackage> CREATOR = new Creator<DataPackage>() {
        @Override
        public DataPackage createFromParcel(Parcel in) {
            return new DataPackage(in);
        }

        @Override
        public DataPackage[] newArray(int size) {
            return new DataPackage[size];
        }
    };

    public String getNewDescriptionEn() {
        return newDescriptionEn;
    }

    public boolean isRoaming() {
        return isRoaming;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public int getIsService() {
        return isService;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setNeedConfirm(int need){
        this.needConfirm = need;
    }

    public int getNeedConfirm(){
        return needConfirm;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the title field, so the data name and the title are one and the same value.
     */
    public String getDataName() {
        return title;
    }

    public void setDataName(String dataName) {
        this.title = dataName;
    }

    public String getDataCode() {
        return code;
    }

    public void setDataCode(String dataCode) {
        this.code = dataCode;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public String getDataSize() {
        return dataSize;
    }

    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * Parses the stored text on each call: "2" gives 2, while null or non-numeric text such as ""
     * throws NumberFormatException.
     */
    public int getDataType() {
        return Integer.parseInt(dataType);
    }

    /**
     * Stores the int as text so that getDataType and parceling keep the string form; 7 is stored
     * as "7".
     */
    public void setDataType(int dataType) {
        this.dataType = String.valueOf(dataType);
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }

    public int getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public String getEfficiencyText() {
        return efficiencyText;
    }

    public void setEfficiencyText(String efficiencyText) {
        this.efficiencyText = efficiencyText;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    /**
     * Returns only the text before the first space, so "part1 part2" yields "part1". A value with
     * no space comes back whole, and a leading space yields the empty string. It needs expireTime
     * to be non-null, since split is called on it; getExpireTimeFull returns the unsplit value.
     */
    public String getExpireTime() {
        String[] exPire = this.expireTime.split(" ");
        return exPire[0];
    }

    public String getExpireTimeFull() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setShowOnSearchOnly(int show){
        showOnSearchOnly = show;
    }

    public int getShowOnSearchOnly(){
        return  showOnSearchOnly;
    }

    public void setCancelOld(int cancelOld){
        this.cancelOld = cancelOld;
    }

    public int getCancelOld() {
        return cancelOld;
    }

    public String getOldPackageCode() {
        return oldPackageCode;
    }

    public void setOldPackageCode(String oldPackageCode) {
        this.oldPackageCode = oldPackageCode;
    }

    /**
     * Used by Gson and by callers that fill fields through setters; field initializers such as
     * code = "" take effect here.
     */
    public DataPackage() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A field added, removed or moved on
     * only one side shifts every later read, so values land in the wrong fields. Each boolean
     * comes back from a single byte, and any nonzero byte means true.
     */
    protected DataPackage(Parcel in) {
        id = in.readInt();
        title = in.readString();
        code = in.readString();
        dataDesc = in.readString();
        newDescriptionEn = in.readString();
        dataSize = in.readString();
        dataType = in.readString();
        dataTotal = in.readInt();
        oldPackageCode = in.readString();
        efficiency = in.readInt();
        price = in.readInt();
        dataRemain = in.readInt();
        registerTime = in.readString();
        expireTime = in.readString();
        updateTime = in.readString();
        isPrimary = in.readByte() != 0;
        isRegister = in.readByte() != 0;
        typeName = in.readString();
        efficiencyText = in.readString();
        showOnSearchOnly = in.readInt();
        needConfirm = in.readInt();
        cancelOld = in.readInt();
        packageType = in.readInt();
        isService = in.readInt();
        isRoaming = in.readByte() != 0;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the parcel constructor reads them: strings with writeString,
     * ints with writeInt, and booleans as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(dataDesc);
        dest.writeString(newDescriptionEn);
        dest.writeString(dataSize);
        dest.writeString(dataType);
        dest.writeInt(dataTotal);
        dest.writeString(oldPackageCode);
        dest.writeInt(efficiency);
        dest.writeInt(price);
        dest.writeInt(dataRemain);
        dest.writeString(registerTime);
        dest.writeString(expireTime);
        dest.writeString(updateTime);
        dest.writeByte((byte) (isPrimary ? 1 : 0));
        dest.writeByte((byte) (isRegister ? 1 : 0));
        dest.writeString(typeName);
        dest.writeString(efficiencyText);
        dest.writeInt(showOnSearchOnly);
        dest.writeInt(needConfirm);
        dest.writeInt(cancelOld);
        dest.writeInt(packageType);
        dest.writeInt(isService);
        dest.writeByte((byte) (isRoaming ? 1 : 0));
    }
}
