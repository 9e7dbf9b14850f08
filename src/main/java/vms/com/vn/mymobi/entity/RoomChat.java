/*
 * Describes a chat room read-only: id, title, avatar, an owners string, a status code, creation
 * and modification times as strings, the creator's phone, its messages and a list of owner
 * details. Only getters exist. The owners string and the ownerInfos list are separate fields, and
 * neither is built from the other.
 */
package vms.com.vn.mymobi.entity;

import java.util.List;

public class RoomChat {

    private String modifyTime;
    private String id;
    private String title;
    private String avatar;
    private String owners;
    private int status;
    private String createTime;
    private String creatorPhone;
    private List<ChatMessage> chatMessages;
    private List<OwnerInfo> ownerInfos;

    public List<OwnerInfo> getOwnerInfos() {
        return ownerInfos;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getAvatar() {
        return avatar;
    }
    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOwners() {
        return owners;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    /**
     * OwnerInfo is a non-static inner class, so each instance needs an enclosing RoomChat to be
     * created.
     */
    public class OwnerInfo{
        private String avatar;
        private String fullname;
        private String phone;

        public String getPhone() {
            return phone;
        }
        public String getAvatar() {
            return avatar;
        }

        public String getFullname() {
            return fullname;
        }
    }
}
