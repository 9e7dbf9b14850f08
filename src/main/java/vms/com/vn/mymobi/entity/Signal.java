/*
 * Holds one signal record with an id, token, type and user. Only id can be read back; the other
 * four fields can only be set.
 */
package vms.com.vn.mymobi.entity;

public class Signal {
    private int id;
    /**
     * Stored exactly as given and never read in this class.
     */
    private String accessToken;
    private String singal;
    private int type;
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSingal(String singal) {
        this.singal = singal;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
