/*
 * Defines the socket event kinds, each with a numeric id and a lowercase string key, and builds an
 * id-to-constant lookup table when the class loads.
 */
package vms.com.vn.mymobi.utils;

import java.util.HashMap;
import java.util.Map;

public enum SocketType {
    //    socket
    MAKE_CONNECT(12, "make_connect"),
    CONNECT_SERVER(1, "connect_server"),
    CONNECTING(2, "connecting"),
    PING(3, "ping"),
    TYPING(4, "typing"),
    SEND_MESSAGE(5, "send_message"),
    SEND_FALSE(6, "send_false"),
    DELETE_MESSAGE(7, "delete_message"),
    CHAT(8, "chat"),
    ERRORS(9, "errors"),
    MISSING_SECRET_KEY(10, "missing_secret_key"),
    SECRET_EXPIRE(11, "secret_expire");


    /**
     * Filled once by the static block below; every id is distinct, so no entry overwrites another.
     */
    private static final Map map = new HashMap<Integer, SocketType>();

    static {
        for (SocketType socketType : SocketType.values()) {
            map.put(socketType.id, socketType);
        }
    }

    private final int id;
    private final String key;

    SocketType(int id, String key) {
        this.id = id;
        this.key = key;
    }

    /**
     * Adds a lookup by numeric id beside the generated valueOf(String); an id with no constant,
     * such as 0 or 13, returns null.
     */
    public static SocketType valueOf(int socketType) {
        return (SocketType) map.get(socketType);
    }

    public int getId() {
        return id;
    }


    public String getKey() {
        return this.key;
    }
}
