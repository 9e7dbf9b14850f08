/*
 * Holds one mini-game entry with plain and En texts, a game url, a clients_sso value, banners and
 * content, all read through getters only.
 */
package vms.com.vn.mymobi.entity;

public class MiniGames {

    /**
     * Nothing in the class assigns these fields, so a plain new instance returns 0 and null from
     * every getter.
     */
    private int id;
    private String title;
    private String titleEn;
    private String description;
    private String descriptionEn;
    private String urlGame;
    private String clients_sso;
    private String banners;
    private String content;
    private String contentEn;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getBanners() {
        return banners;
    }

    public String getClients_sso() {
        return clients_sso;
    }

    public String getUrlGame() {
        return urlGame;
    }

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }
}
