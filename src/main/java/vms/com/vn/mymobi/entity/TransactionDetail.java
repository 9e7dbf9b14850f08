/*
 * One transaction line, with charge, duration, type and volume as ints and name, contact, receiver
 * and time as strings. Every field has a plain getter and setter except id, which can be set but
 * not read back here.
 */
package vms.com.vn.mymobi.entity;

public class TransactionDetail {
    /**
     * charge, duration and volume are ints with no unit stated here, and each stays 0 until set.
     */
    private int charge;
    private String contact;
    private int duration;
    private String name;
    private String receiver;
    /**
     * time is kept as a string, so this class does no parsing or ordering on it.
     */
    private String time;
    /**
     * type is a bare int, and its values are not interpreted here.
     */
    private int type;
    private int volume;
    private int id;

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setId(int id) {
        this.id = id;
    }
}
