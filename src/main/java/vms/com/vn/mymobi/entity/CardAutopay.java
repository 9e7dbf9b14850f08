/*
 * Represents one saved payment card with the phone entries tied to it, and lets it travel between
 * Android components as a Parcelable. The SerializedName annotations map snake_case JSON keys onto
 * the Java fields for Gson. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order. The phone list is not part of the parcel, so a copy rebuilt through
 * CREATOR starts with the empty list from the field initializer.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardAutopay implements Parcelable {

    /**
     * id has no SerializedName, so Gson matches it by its own field name; the same holds for
     * listPhone and bankGate.
     */
    private int id;
    @SerializedName("card_id")
    private String cardId;
    @SerializedName("card_name")
    private String cardName;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("card_expire_date")
    private String cardExpireDate;
    @SerializedName("card_type")
    private String cardType; //Visa
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("bank_code")
    private String bankCode;
    /**
     * Starts as an empty ArrayList so a fresh instance returns an empty list rather than null;
     * setListPhone replaces the reference as given, null included.
     */
    private List<PhoneAutopay> listPhone = new ArrayList<>();
    private String bankGate; //VNPAYQR


    /**
     * Leaves id at 0 and every string null, for callers that fill the fields afterwards through
     * setters.
     */
    public CardAutopay() {

    }

    /**
     * Reads one int followed by eight strings in exactly the order writeToParcel wrote them. A
     * field added to only one of the two methods shifts every later value into the wrong field.
     */
    protected CardAutopay(Parcel in) {
        id = in.readInt();
        cardId = in.readString();
        cardName = in.readString();
        createDate = in.readString();
        cardExpireDate = in.readString();
        cardType = in.readString();
        cardNo = in.readString();
        bankCode = in.readString();
        bankGate = in.readString();
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }

    public void setCardExpireDate(String cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Returns the live list, not a copy, so a caller adding to it changes this card's list
     * directly.
     */
    public List<PhoneAutopay> getListPhone() {
        return listPhone;
    }

    public void setListPhone(List<PhoneAutopay> listPhone) {
        this.listPhone = listPhone;
    }

    public String getBankGate() {
        return bankGate;
    }

    public void setBankGate(String bankGate) {
        this.bankGate = bankGate;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cardId);
        dest.writeString(cardName);
        dest.writeString(createDate);
        dest.writeString(cardExpireDate);
        dest.writeString(cardType);
        dest.writeString(cardNo);
        dest.writeString(bankCode);
        dest.writeString(bankGate);
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<CardAutopay> CREATOR = new Creator<CardAutopay>() {
        @Override
        public CardAutopay createFromParcel(Parcel in) {
            return new CardAutopay(in);
        }

        @Override
        public CardAutopay[] newArray(int size) {
            return new CardAutopay[size];
        }
    };
}
