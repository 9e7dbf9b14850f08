/*
 * Pairs two int values, slogan and description, given at construction. Either can be replaced
 * later through its setter.
 */
package vms.com.vn.mymobi.entity;

public class FirstIntro {
    private int slogan;
    private int description;

    public FirstIntro(int slogan, int description) {
        this.slogan = slogan;
        this.description = description;
    }

    public int getSlogan() {
        return slogan;
    }

    public void setSlogan(int slogan) {
        this.slogan = slogan;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }
}
