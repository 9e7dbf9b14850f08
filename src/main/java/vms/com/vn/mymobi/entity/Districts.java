/*
 * Mutable district with a code and a name.
 */
package vms.com.vn.mymobi.entity;

public class Districts {
    private String code;
    private String name;

    public Districts() {
    }

    /**
     * The parameter order is code then name, the opposite of Address's name-then-code constructor;
     * both are Strings, so swapping them still compiles.
     */
    public Districts(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
