/*
 * Holds a game result as mutable fields: a status code, a banner, three messages, a type, a
 * history id, a point value, a point total, a spin-turn count and an end-of-session flag. Each
 * setter stores its value as given. Nothing derives pointTotal from point or changes
 * totalSpinTurn, so the caller keeps those values consistent.
 */
package vms.com.vn.mymobi.entity;

public class ResultShakeGame30yrs {

    private int status;
    private String banner;
    private String message;
    private String message_2;
    private String message_3;
    private int type;
    private int history_id;
    private int point;
    private boolean endSession;
    private int totalSpinTurn;
    private int pointTotal;

    /**
     * Leaves the ints at 0, the strings null and endSession false until the setters run.
     */
    public ResultShakeGame30yrs() {
    }

    public int getStatus() {
        return status;
    }

    public String getBanner() {
        return banner;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_2() {
        return message_2;
    }

    public String getMessage_3() {
        return message_3;
    }

    public int getType() {
        return type;
    }

    public int getHistory_id() {
        return history_id;
    }

    public int getPoint() {
        return point;
    }

    /**
     * The boolean getter is named getEndSession rather than isEndSession, so callers must use this
     * name.
     */
    public boolean getEndSession() {
        return endSession;
    }

    public int getTotalSpinTurn() {
        return totalSpinTurn;
    }

    public int getPointTotal() {
        return pointTotal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_2(String message_2) {
        this.message_2 = message_2;
    }

    public void setMessage_3(String message_3) {
        this.message_3 = message_3;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHistory_id(int history_id) {
        this.history_id = history_id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setEndSession(boolean endSession) {
        this.endSession = endSession;
    }

    public void setTotalSpinTurn(int totalSpinTurn) {
        this.totalSpinTurn = totalSpinTurn;
    }

    public void setPointTotal(int pointTotal) {
        this.pointTotal = pointTotal;
    }
}
