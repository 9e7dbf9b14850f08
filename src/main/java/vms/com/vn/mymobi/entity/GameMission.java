package vms.com.vn.mymobi.entity;

public class GameMission {
    private int deeplink;
    private String places;
    private String title;

    public int getDeeplink() {
        return deeplink;
    }

    public String getPlaces() {
        return places;
    }

    public String getTitle() {
        return title;
    }
}
