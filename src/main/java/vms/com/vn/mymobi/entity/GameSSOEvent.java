/*
 * Immutable code and title pair: the constructor sets both, and no setter exists to change them.
 */
package vms.com.vn.mymobi.entity;

public class GameSSOEvent {
    private String code;
    private String title;

    public GameSSOEvent(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
