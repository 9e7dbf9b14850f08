/*
 * Immutable amount and name pair: the constructor sets both, and there are no setters.
 */
package vms.com.vn.mymobi.entity;

public class Money {
    /**
     * money is an int, so amounts above Integer.MAX_VALUE cannot be held.
     */
    private int money;
    private String name;

    public Money(int money, String name) {
        this.money = money;
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }
}
