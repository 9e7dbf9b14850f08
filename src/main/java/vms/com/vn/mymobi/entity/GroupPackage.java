/*
 * Models a group plan: a parent record with a name, isdn, expiry string and four int balances,
 * plus a list of GroupPackageChild members that each carry the same four balances. The single
 * constructor sets all the state, and setters can replace any field one at a time. No totals are
 * computed. The parent's balances and the children's balances are stored independently, so keeping
 * them consistent is the caller's job.
 */
package vms.com.vn.mymobi.entity;

import java.util.List;

public class GroupPackage {
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * here; null is accepted.
     */
    private List<GroupPackageChild> listChildren;

    /**
     * This is the only constructor, so every GroupPackage starts with all eight values supplied.
     */
    public GroupPackage(String name, String isdn, String expDate, int inGroupBalance, int inLineBalance, int outLineBalance, int dataBalance, List<GroupPackageChild> listChildren) {
        this.name = name;
        this.isdn = isdn;
        this.expDate = expDate;
        this.inGroupBalance = inGroupBalance;
        this.inLineBalance = inLineBalance;
        this.outLineBalance = outLineBalance;
        this.dataBalance = dataBalance;
        this.listChildren = listChildren;
    }

    private String name;
    private String isdn;
    /**
     * expDate is held as a string and is never parsed.
     */
    private String expDate;
    private int inGroupBalance;
    private int inLineBalance;
    private int outLineBalance;
    private int dataBalance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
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

    public List<GroupPackageChild> getListChildren() {
        return listChildren;
    }

    public void setListChildren(List<GroupPackageChild> listChildren) {
        this.listChildren = listChildren;
    }
}
