/*
 * Mutable package item with a title, a description in a default and an English form, an int type
 * and a string value, each with a getter and a setter.
 */
package vms.com.vn.mymobi.entity;

public class PackageChild {
    private String description;
    /**
     * descriptionEn is stored beside description rather than replacing it, so the caller chooses
     * one by language.
     */
    private String descriptionEn;
    private String title;
    private int type;
    /**
     * value is a string, so numeric use needs parsing.
     */
    private String value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
