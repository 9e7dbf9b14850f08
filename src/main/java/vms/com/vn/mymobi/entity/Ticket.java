package vms.com.vn.mymobi.entity;

public class Ticket {
    private String event;
    private String expire_date;

    public String getEvent() {
        return event;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
