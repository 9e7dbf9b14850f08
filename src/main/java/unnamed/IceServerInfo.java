package unnamed;

/** An ICE server of a video call, as the call's iceServer extra lists it: STUN or TURN. */
public class IceServerInfo {
    private String type;
    private String url;
    private String username;
    private String password;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
