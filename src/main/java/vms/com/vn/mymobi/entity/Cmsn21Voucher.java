/*
 * Voucher entry with a name, a point cost, a type and a tick flag.
 */
package vms.com.vn.mymobi.entity;

public class Cmsn21Voucher {
    private String name;
    private int point;
    private String type;
    /**
     * tick starts false and is the only field with a setter, so selection can be toggled on the
     * object while the other fields stay read-only.
     */
    private boolean tick;

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }
}
