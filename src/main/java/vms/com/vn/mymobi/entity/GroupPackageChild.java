/*
 * Holds one member of a group package: an owner name, an isdn and the same four int balances as
 * GroupPackage. The six-argument constructor supplies the values and setters can change them;
 * nothing is derived or validated.
 */
package vms.com.vn.mymobi.entity;

public class GroupPackageChild {
    /**
     * There is no no-argument form, so every instance needs all six values. Balances are taken as
     * given, negative ones included.
     */
    public GroupPackageChild(String owner, String isdn, int inGroupBalance, int inLineBalance, int outLineBalance, int dataBalance) {
        this.owner = owner;
        this.isdn = isdn;
        this.inGroupBalance = inGroupBalance;
        this.inLineBalance = inLineBalance;
        this.outLineBalance = outLineBalance;
        this.dataBalance = dataBalance;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public int getInGroupBalance() {
        return inGroupBalance;
    }

    public void setInGroupBalance(int inGroupBalance) {
        this.inGroupBalance = inGroupBalance;
    }

    public int getInLineBalance() {
        return inLineBalance;
    }

    public void setInLineBalance(int inLineBalance) {
        this.inLineBalance = inLineBalance;
    }

    public int getOutLineBalance() {
        return outLineBalance;
    }

    public void setOutLineBalance(int outLineBalance) {
        this.outLineBalance = outLineBalance;
    }

    public int getDataBalance() {
        return dataBalance;
    }

    public void setDataBalance(int dataBalance) {
        this.dataBalance = dataBalance;
    }

    private String owner;
    private String isdn;
    /**
     * Each balance is an int with no unit attached here, so amounts above 2147483647 cannot be
     * held.
     */
    private int inGroupBalance;
    private int inLineBalance;
    private int outLineBalance;
    private int dataBalance;
}
