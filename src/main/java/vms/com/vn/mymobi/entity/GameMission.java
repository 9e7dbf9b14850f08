/*
 * Read-only mission with a title, a places string and a deeplink string, none of them assigned in
 * this class.
 */
package vms.com.vn.mymobi.entity;

public class GameMission {
    private String deeplink;
    private String places;
    private String title;

    public String getDeeplink() {
        return deeplink;
    }

    public String getPlaces() {
        return places;
    }

    public String getTitle() {
        return title;
    }
}
