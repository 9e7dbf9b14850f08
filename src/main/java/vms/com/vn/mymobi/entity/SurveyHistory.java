/*
 * Immutable survey response that can be passed between Android components as a Parcelable.
 * Instances are built only from a Parcel, through CREATOR or the protected constructor, and every
 * field is final with a getter and no setter. writeToParcel and the Parcel constructor must handle
 * the 28 fields in the same order and with the same types (15 ints, 13 strings). If they fall out
 * of step, values shift into the wrong fields or reads fail.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveyHistory implements Parcelable {
    /**
     * Final fields can be assigned only in the constructor, so a SurveyHistory never changes after
     * it is read from a Parcel.
     */
    private final int id;
    private final String phone;
    private final String createTime;
    private final String chooseToBuy;
    private final String chooseToBuyOther;
    private final int signal;
    private final String promotion;
    private final String fee;
    private final String charge;
    private final int customerCare;
    private final String store;
    private final String support;
    private final String findInfo;
    private final String employee;
    private final String paymentForms;
    private final int productService;
    private final int inviteShare;
    private final int signalIndoor;
    private final int signalOutdoor;
    private final int callSms;
    private final int speed4G;
    private final int webService;
    private final int videoService;
    private final int birthdayPresent;
    private final int mobifonePartner;
    private final int pointsToExchange;
    private final int events;
    private final String others;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Parcel holds no field names. For
     * example, reading promotion before signal would consume the int written for signal as a
     * string and misalign everything after it.
     */
    protected SurveyHistory(Parcel in) {
        id = in.readInt();
        // readString can return null when null was written, so string getters may return null.
        phone = in.readString();
        createTime = in.readString();
        chooseToBuy = in.readString();
        chooseToBuyOther = in.readString();
        signal = in.readInt();
        promotion = in.readString();
        fee = in.readString();
        charge = in.readString();
        customerCare = in.readInt();
        store = in.readString();
        support = in.readString();
        findInfo = in.readString();
        employee = in.readString();
        paymentForms = in.readString();
        productService = in.readInt();
        inviteShare = in.readInt();
        signalIndoor = in.readInt();
        signalOutdoor = in.readInt();
        callSms = in.readInt();
        speed4G = in.readInt();
        webService = in.readInt();
        videoService = in.readInt();
        birthdayPresent = in.readInt();
        mobifonePartner = in.readInt();
        pointsToExchange = in.readInt();
        events = in.readInt();
        others = in.readString();
    }

    /**
     * Android locates this public static final field by the name CREATOR to rebuild instances, and
     * it must keep that exact name and signature.
     */
    public static final Creator<SurveyHistory> CREATOR = new Creator<SurveyHistory>() {
        @Override
        public SurveyHistory createFromParcel(Parcel in) {
            return new SurveyHistory(in);
        }

        @Override
        public SurveyHistory[] newArray(int size) {
            return new SurveyHistory[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChooseToBuy() {
        return chooseToBuy;
    }

    public String getChooseToBuyOther() {
        return chooseToBuyOther;
    }

    public int getSignal() {
        return signal;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getFee() {
        return fee;
    }

    public String getCharge() {
        return charge;
    }

    public int getCustomerCare() {
        return customerCare;
    }

    public String getStore() {
        return store;
    }

    public String getSupport() {
        return support;
    }

    public String getFindInfo() {
        return findInfo;
    }

    public String getEmployee() {
        return employee;
    }

    public String getPaymentForms() {
        return paymentForms;
    }

    public int getProductService() {
        return productService;
    }

    public int getInviteShare() {
        return inviteShare;
    }

    public int getSignalIndoor() {
        return signalIndoor;
    }

    public int getSignalOutdoor() {
        return signalOutdoor;
    }

    public int getCallSms() {
        return callSms;
    }

    public int getSpeed4G() {
        return speed4G;
    }

    public int getWebService() {
        return webService;
    }

    public int getVideoService() {
        return videoService;
    }

    public int getBirthdayPresent() {
        return birthdayPresent;
    }

    public int getMobifonePartner() {
        return mobifonePartner;
    }

    public int getPointsToExchange() {
        return pointsToExchange;
    }

    public int getEvents() {
        return events;
    }

    public String getOthers() {
        return others;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted; fields are written one after another in the
     * constructor's read order, ints with writeInt and strings with writeString.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(phone);
        parcel.writeString(createTime);
        parcel.writeString(chooseToBuy);
        parcel.writeString(chooseToBuyOther);
        parcel.writeInt(signal);
        parcel.writeString(promotion);
        parcel.writeString(fee);
        parcel.writeString(charge);
        parcel.writeInt(customerCare);
        parcel.writeString(store);
        parcel.writeString(support);
        parcel.writeString(findInfo);
        parcel.writeString(employee);
        parcel.writeString(paymentForms);
        parcel.writeInt(productService);
        parcel.writeInt(inviteShare);
        parcel.writeInt(signalIndoor);
        parcel.writeInt(signalOutdoor);
        parcel.writeInt(callSms);
        parcel.writeInt(speed4G);
        parcel.writeInt(webService);
        parcel.writeInt(videoService);
        parcel.writeInt(birthdayPresent);
        parcel.writeInt(mobifonePartner);
        parcel.writeInt(pointsToExchange);
        // The final int is followed by the single trailing string, mirroring the last two reads in
        // the constructor.
        parcel.writeInt(events);
        parcel.writeString(others);
    }
}
