/*
 * Holds one payment record read-only: payer and paid numbers, amounts as text, card type, bank, a
 * client receive time, a backend result, an invoice flag and a method label. All fields are final,
 * and the only constructor reads them from a Parcel. Instances are therefore built from CREATOR
 * and then read through getters only. writeToParcel and the constructor must keep the same
 * ten-field order.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentAppHistory implements Parcelable {
    private final String phonePay;
    private final String phonePaid;
    private final String paymentAmount;
    private final String cardType;
    private final String bank;
    private final double timeReceiveFromClient;
    private final String resultFromBackend;
    private final String totalAmount;
    private final int can_request_invoice;
    private final String paymentMethodText;



    /**
     * The read order is five strings, then the double time, two strings, the int invoice flag and
     * the last string; writeToParcel mirrors it exactly.
     */
    protected PaymentAppHistory(Parcel in) {
        this.phonePay = in.readString();
        this.phonePaid = in.readString();
        this.paymentAmount = in.readString ();
        this.cardType = in.readString();
        this.bank = in.readString();
        // Read as a double, so the time comes back as a number rather than text.
        this.timeReceiveFromClient = in.readDouble();
        this.resultFromBackend = in.readString();
        this.totalAmount = in.readString();
        // An int flag, not a boolean, so any value round-trips unchanged.
        this.can_request_invoice = in.readInt ();
        this.paymentMethodText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString ( phonePay );
        dest.writeString ( phonePaid );
        dest.writeString ( paymentAmount );
        dest.writeString ( cardType );
        dest.writeString ( bank );
        dest.writeDouble ( timeReceiveFromClient );
        dest.writeString ( resultFromBackend );
        dest.writeString ( totalAmount );
        dest.writeInt ( can_request_invoice );
        dest.writeString ( paymentMethodText );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentAppHistory> CREATOR = new Creator<PaymentAppHistory>() {
        @Override
        public PaymentAppHistory createFromParcel(Parcel in) {
            return new PaymentAppHistory(in);
        }

        @Override
        public PaymentAppHistory[] newArray(int size) {
            return new PaymentAppHistory[size];
        }
    };

    public String getPhonePay() {
        return phonePay;
    }

    public String getPhonePaid() {
        return phonePaid;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBank() {
        return bank;
    }

    public double getTimeReceiveFromClient() {
        return timeReceiveFromClient;
    }

    public String getResultFromBackend() {
        return resultFromBackend;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getCan_request_invoice() {
        return can_request_invoice;
    }

    public String getPaymentMethodText() {
        return paymentMethodText;
    }
}
