/*
 * Item that is fixed once its only constructor runs, holding an int icon, a name, a count kept as
 * text, a code and a type.
 */
package vms.com.vn.mymobi.entity;

public class Ctkm21Item {


    private String name;
    private String count;
    /**
     * The 0 initializer is always overwritten, because the only constructor assigns type.
     */
    private int type = 0;
    private String code;


    private int icon;

    public Ctkm21Item(int icon, String name, String count, String code, int type) {
        this.icon = icon;
        this.name = name;
        this.count = count;
        this.code = code;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }
}
