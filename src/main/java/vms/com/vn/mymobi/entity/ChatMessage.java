/*
 * Read-only view of one chat message: the class has only getters and no setters or constructor
 * that takes values, so nothing in it assigns the fields.
 */
package vms.com.vn.mymobi.entity;

public class ChatMessage {

    /**
     * This is the only snake_case field, and it is exposed as getChatRoomID.
     */
    private String chat_room_id;

    private int status;
    private String createTime;
    private int id;
    private String senderPhone;
    private String message;
    private String senderName;
    private String senderAvatar;

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getMessage() {
        return message;
    }

    public String getChatRoomID() {
        return chat_room_id;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
