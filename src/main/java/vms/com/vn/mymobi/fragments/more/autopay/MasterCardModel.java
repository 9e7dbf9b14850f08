package vms.com.vn.mymobi.fragments.more.autopay;

/**
 * A bank card as BankCardAdapter lists it: the bank's name and the card number.
 */
public class MasterCardModel {
    private String bankName;
    private String cardNumber;

    public MasterCardModel(String bankName, String cardNumber) {
        this.bankName = bankName;
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
