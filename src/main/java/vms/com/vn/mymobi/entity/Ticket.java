/*
 * Serializable record of an event name and its expiry date as a string, with getters only.
 */
package vms.com.vn.mymobi.entity;

import java.io.Serializable;

public class Ticket implements Serializable {
    private String event;
    private String expire_date;

    public String getEvent() {
        return event;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
