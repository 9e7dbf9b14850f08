/*
 * Builds an outgoing chat message payload. The constructor fills device and user identity from
 * AppPref, the setters add recipient, room and text, and toString serialises the object to JSON
 * with Gson.
 */
package vms.com.vn.mymobi.entity;

import com.google.gson.Gson;

import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class MessageSend {

    private final int type;
    private final int status;
    private final String uuid;
    private final String apisecret;
    private final String phone;
    private final String userid;
    private final String deviceinfo;
    private final String osinfo;
    private final String appversion;
    private String to_phone;
    private String room_id;
    private String message;

    public MessageSend(AppPref pref) {
        type = 1;
        status = 0;
        uuid = pref.getString("uuid_device");
        apisecret = pref.getApiSecret();
        phone = AppUtils.convertPhone(pref.getPhoneNumber());
        userid = String.valueOf(pref.getUserId());
        deviceinfo = pref.getDeviceInfo();
        osinfo = pref.getOsVersion();
        // A fixed literal, not read from preferences.
        appversion = "4.8.3 (291)";
    }

    public void setTo_phone(String to_phone) {
        this.to_phone = to_phone;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Gson uses the field names as JSON keys, so to_phone and room_id appear exactly as
        // spelled; a default Gson instance omits fields left null.
        return new Gson().toJson(this);
    }
}
