/*
 * Plain holder for one invite record: an id, a ctkmID, the friend's phone number, a status and a
 * create time stored as a long.
 */
package vms.com.vn.mymobi.entity;

public class FriendInvite {
    private int ctkmID;
    private String phoneFriend;
    /**
     * Has a getter but no setter, so code using only this class's methods cannot change it.
     */
    private long friendCreateTime;
    private int status;
    private int id;

    public long getFriendCreateTime() {
        return friendCreateTime;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getPhoneFriend() {
        return phoneFriend;
    }
    public void setPhoneFriend(String phoneFriend) {
        this.phoneFriend = phoneFriend;
    }
    public int getCtkmID() {
        return ctkmID;
    }
    public void setCtkmID(int ctkmID) {
        this.ctkmID = ctkmID;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

}
