/*
 * Immutable triple of a code, a name and a pType, set once in the constructor and read through
 * getters with no setters.
 */
package vms.com.vn.mymobi.entity;

public class FeedbackType {
    private final int code;
    private final String name;
    private final int pType;

    public FeedbackType(int code, String name, int pType) {
        this.code = code;
        this.name = name;
        this.pType = pType;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getpType() {
        return pType;
    }
}
