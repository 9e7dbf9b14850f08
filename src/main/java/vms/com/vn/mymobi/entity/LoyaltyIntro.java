/*
 * Mutable intro item with an id, a title and content, each readable and writable.
 */
package vms.com.vn.mymobi.entity;

public class LoyaltyIntro {
    private String content;
    private String title;
    /**
     * id is a primitive int, so an item that was never given one reports 0.
     */
    private int id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
