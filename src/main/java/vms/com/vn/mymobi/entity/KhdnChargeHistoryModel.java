/*
 * Holds one charge breakdown as strings in two parallel groups, individual and enterprise, which
 * share the same suffixes and each have a total. Every getter follows one rule: an empty string
 * reads back as "0", and any other value, null included, is returned unchanged. Setters store
 * their input as given, so the rule runs again on each read rather than once on write, and the raw
 * empty string stays in the field.
 */
package vms.com.vn.mymobi.entity;

public class KhdnChargeHistoryModel {
    /**
     * Individual-side amounts are kept as strings with no parsing or range check, so any text a
     * setter receives, numeric or not, is held and returned.
     */
    private String individualChargeFee;
    private String individualChargeVas;
    private String individualChargeInt;
    private String individualChargeNat;
    private String individualChargePkg;
    private String individualChargeRmqt;
    private String individualPromAmount;
    private String individualPriorDebit;
    /**
     * Enterprise-side amounts mirror the individual group suffix for suffix, though they are
     * declared in a different order; the order has no effect because each field has its own
     * accessor.
     */
    private String enterpriseChargeFee;
    private String enterpriseChargePkg;
    private String enterpriseChargeVas;
    private String enterpriseChargeInt;
    private String enterpriseChargeNat;
    private String enterpriseChargeRmqt;
    private String enterprisePromAmount;
    private String enterprisePriorDebit;
    /**
     * Totals are stored fields like the rest; no getter adds up the parts, so a total can disagree
     * with its components if they are set separately.
     */
    private String individualTotCharge;
    private String enterpriseTotCharge;

    public String getEnterpriseChargeInt() {
        // The null test must come first: the && short-circuits, so a null field skips isEmpty()
        // and comes back as null instead of raising NullPointerException. Example: "" gives "0",
        // null gives null, and "1200" gives "1200".
        if (enterpriseChargeInt != null && enterpriseChargeInt.isEmpty()) {
            return "0";
        }
        return enterpriseChargeInt;
    }

    /**
     * Stores the raw value; passing "" here makes the getter return "0", while passing null keeps
     * the getter returning null.
     */
    public void setEnterpriseChargeInt(String enterpriseChargeInt) {
        this.enterpriseChargeInt = enterpriseChargeInt;
    }

    public String getIndividualChargeFee() {
        // Only the exact empty string is replaced: " " has length 1, fails isEmpty(), and is
        // returned as the single space.
        if (individualChargeFee != null && individualChargeFee.isEmpty()) {
            return "0";
        }
        return individualChargeFee;
    }

    public void setIndividualChargeFee(String individualChargeFee) {
        this.individualChargeFee = individualChargeFee;
    }

    public String getIndividualChargePkg() {
        // Callers that parse the result still need a null check, because only empty values, not
        // missing ones, are turned into "0".
        if (individualChargePkg != null && individualChargePkg.isEmpty()) {
            return "0";
        }
        return individualChargePkg;
    }

    public void setIndividualChargePkg(String individualChargePkg) {
        this.individualChargePkg = individualChargePkg;
    }

    public String getIndividualChargeNat() {
        if (individualChargeNat != null && individualChargeNat.isEmpty()) {
            return "0";
        }
        return individualChargeNat;
    }

    public void setIndividualChargeNat(String individualChargeNat) {
        this.individualChargeNat = individualChargeNat;
    }

    public String getIndividualChargeInt() {
        if (individualChargeInt != null && individualChargeInt.isEmpty()) {
            return "0";
        }
        return individualChargeInt;
    }

    public void setIndividualChargeInt(String individualChargeInt) {
        this.individualChargeInt = individualChargeInt;
    }

    public String getIndividualChargeVas() {
        if (individualChargeVas != null && individualChargeVas.isEmpty()) {
            return "0";
        }
        return individualChargeVas;
    }

    public void setIndividualChargeVas(String individualChargeVas) {
        this.individualChargeVas = individualChargeVas;
    }

    public String getIndividualChargeRmqt() {
        if (individualChargeRmqt != null && individualChargeRmqt.isEmpty()) {
            return "0";
        }
        return individualChargeRmqt;
    }

    public void setIndividualChargeRmqt(String individualChargeRmqt) {
        this.individualChargeRmqt = individualChargeRmqt;
    }

    public String getIndividualPromAmount() {
        if (individualPromAmount != null && individualPromAmount.isEmpty()) {
            return "0";
        }
        return individualPromAmount;
    }

    public void setIndividualPromAmount(String individualPromAmount) {
        this.individualPromAmount = individualPromAmount;
    }

    public String getIndividualPriorDebit() {
        // The debit and promotion fields follow the same empty-to-"0" rule as the charges, with no
        // sign handling, so "-500" comes back as "-500".
        if (individualPriorDebit != null && individualPriorDebit.isEmpty()) {
            return "0";
        }
        return individualPriorDebit;
    }

    public void setIndividualPriorDebit(String individualPriorDebit) {
        this.individualPriorDebit = individualPriorDebit;
    }

    public String getEnterpriseChargeFee() {
        if (enterpriseChargeFee != null && enterpriseChargeFee.isEmpty()) {
            return "0";
        }
        return enterpriseChargeFee;
    }

    public void setEnterpriseChargeFee(String enterpriseChargeFee) {
        this.enterpriseChargeFee = enterpriseChargeFee;
    }

    public String getEnterpriseChargePkg() {
        if (enterpriseChargePkg != null && enterpriseChargePkg.isEmpty()) {
            return "0";
        }
        return enterpriseChargePkg;
    }

    public void setEnterpriseChargePkg(String enterpriseChargePkg) {
        this.enterpriseChargePkg = enterpriseChargePkg;
    }

    public String getEnterpriseChargeNat() {
        if (enterpriseChargeNat != null && enterpriseChargeNat.isEmpty()) {
            return "0";
        }
        return enterpriseChargeNat;
    }

    public void setEnterpriseChargeNat(String enterpriseChargeNat) {
        this.enterpriseChargeNat = enterpriseChargeNat;
    }

    public String getEnterpriseChargeVas() {
        if (enterpriseChargeVas != null && enterpriseChargeVas.isEmpty()) {
            return "0";
        }
        return enterpriseChargeVas;
    }

    public void setEnterpriseChargeVas(String enterpriseChargeVas) {
        this.enterpriseChargeVas = enterpriseChargeVas;
    }

    public String getEnterpriseChargeRmqt() {
        if (enterpriseChargeRmqt != null && enterpriseChargeRmqt.isEmpty()) {
            return "0";
        }
        return enterpriseChargeRmqt;
    }

    public void setEnterpriseChargeRmqt(String enterpriseChargeRmqt) {
        this.enterpriseChargeRmqt = enterpriseChargeRmqt;
    }

    public String getEnterprisePromAmount() {
        if (enterprisePromAmount != null && enterprisePromAmount.isEmpty()) {
            return "0";
        }
        return enterprisePromAmount;
    }

    public void setEnterprisePromAmount(String enterprisePromAmount) {
        this.enterprisePromAmount = enterprisePromAmount;
    }

    public String getEnterprisePriorDebit() {
        if (enterprisePriorDebit != null && enterprisePriorDebit.isEmpty()) {
            return "0";
        }
        return enterprisePriorDebit;
    }

    public void setEnterprisePriorDebit(String enterprisePriorDebit) {
        this.enterprisePriorDebit = enterprisePriorDebit;
    }

    public String getIndividualTotCharge() {
        // Reading a total never consults a component field; an empty total still becomes "0" even
        // if the individual charges hold non-zero text.
        if (individualTotCharge != null && individualTotCharge.isEmpty()) {
            return "0";
        }
        return individualTotCharge;
    }

    public void setIndividualTotCharge(String individualTotCharge) {
        this.individualTotCharge = individualTotCharge;
    }

    public String getEnterpriseTotCharge() {
        if (enterpriseTotCharge != null && enterpriseTotCharge.isEmpty()) {
            return "0";
        }
        return enterpriseTotCharge;
    }

    public void setEnterpriseTotCharge(String enterpriseTotCharge) {
        this.enterpriseTotCharge = enterpriseTotCharge;
    }
}
