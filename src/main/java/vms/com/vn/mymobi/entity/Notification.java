/*
 * Mutable notification record: a title, a description, a metadata string, a publish time, a target
 * screen, a type, a received type, a read flag and two ids. It is Serializable, so it can be
 * passed whole through Java serialization, for example as a Bundle or Intent extra. Every field is
 * a String, int or boolean, so all of them serialize without extra handling.
 */
package vms.com.vn.mymobi.entity;

import java.io.Serializable;

public class Notification implements Serializable {
    private String description;
    private String metadata;
    /**
     * noticationId and id are separate fields; only noticationId can be read back, because id has
     * a setter but no getter.
     */
    private int noticationId;
    private String publishTime;
    private String screen;
    private String title;
    private int type;
    private int typeReceived;
    /**
     * read starts false, so a new object counts as unread until setRead(true) is called.
     */
    private boolean read;
    private int id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public int getNoticationId() {
        return noticationId;
    }

    public void setNoticationId(int noticationId) {
        this.noticationId = noticationId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeReceived() {
        return typeReceived;
    }

    public void setTypeReceived(int typeReceived) {
        this.typeReceived = typeReceived;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setId(int id) {
        this.id = id;
    }
}
