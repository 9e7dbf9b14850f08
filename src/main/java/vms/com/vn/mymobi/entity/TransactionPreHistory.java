/*
 * Per-cycle charge breakdown with a derived total. Each category amount is set separately. getAll
 * does not return the all field; it recomputes the sum of the six category amounts on every call,
 * so the total always reflects the latest setters. cycleStart and cycleEnd start as empty strings,
 * while billCycle starts as null.
 */
package vms.com.vn.mymobi.entity;

public class TransactionPreHistory {
    private int all, call, data, pack, vas, cvqt, subscription_fee;
    /**
     * Only cycleStart and cycleEnd get an initial value, so getBillCycle returns null until
     * setBillCycle runs.
     */
    private String billCycle, cycleStart = "", cycleEnd = "";

    public TransactionPreHistory() {
        subscription_fee = 0;
    }

    public void setSubscription_fee(int subscription_fee) {
        this.subscription_fee = subscription_fee;
    }

    public int getSubscription_fee() {
        return subscription_fee;
    }

    public String getCycleStart() {
        return cycleStart;
    }

    public void setCycleStart(String cycleStart) {
        this.cycleStart = cycleStart;
    }

    public String getCycleEnd() {
        return cycleEnd;
    }

    public void setCycleEnd(String cycleEnd) {
        this.cycleEnd = cycleEnd;
    }

    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getPack() {
        return pack;
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

    public int getVas() {
        return vas;
    }

    public void setVas(int vas) {
        this.vas = vas;
    }

    public int getCvqt() {
        return cvqt;
    }

    public void setCvqt(int cvqt) {
        this.cvqt = cvqt;
    }

    /**
     * The sum is computed fresh each time in int arithmetic. For example, call 10000, data 5000,
     * pack 0, vas 3000, cvqt 0 and subscription_fee 2000 give 20000. A sum past Integer.MAX_VALUE
     * wraps to a negative number.
     */
    public int getAll() {
        return call + data + pack + vas + cvqt + subscription_fee;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }
}
