/*
 * Holds one contract record as plain getters and setters: customer, subscriber and contract codes,
 * an address, an offer name, a price, a period, several date strings and a status. Nothing is
 * validated or converted, except that price and period widen to float when read.
 */
package vms.com.vn.mymobi.entity;

public class ContractMobifiber {
    private String custCode;
    private String subCode;
    private String contractNo;
    private String depAddress;
    private String offerName;
    /**
     * price and period are stored as int, but their getters return float, so a value of 12 set
     * here is read back as 12.0f, while the setters still accept only int.
     */
    private int price;
    private int period;
    /**
     * All dates are kept as unparsed strings, and status is text rather than a number in this
     * class.
     */
    private String chargeStaDate;
    private String inactiveDate;
    private String endDatetime;
    private String status;

    public String getCustCode() {
        return custCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getDepAddress() {
        return depAddress;
    }

    public String getOfferName() {
        return offerName;
    }

    /**
     * The int field widens to float on return; the stored value stays an int.
     */
    public float getPrice() {
        return price;
    }

    public float getPeriod() {
        return period;
    }

    public String getChargeStaDate() {
        return chargeStaDate;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public String getStatus() {
        return status;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setDepAddress(String depAddress) {
        this.depAddress = depAddress;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setChargeStaDate(String chargeStaDate) {
        this.chargeStaDate = chargeStaDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
