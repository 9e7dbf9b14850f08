/*
 * Write-only holder of a saved card's bank code, expiry, card id, card name, type, creation date
 * and id, each set through its own setter.
 */
package vms.com.vn.mymobi.entity;

public class Card {
    private String bankCode;
    private String cardExpire;
    private String cardId;
    private String cardName;
    /**
     * cardType and id are ints and read as 0 until set. Expiry and creation date are kept as plain
     * strings and are never parsed here.
     */
    private int cardType;
    private String createDate;
    private int id;

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCardExpire(String cardExpire) {
        this.cardExpire = cardExpire;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }
}
