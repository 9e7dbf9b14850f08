/*
 * Plain holder for a bank's details: gateway, code, numeric id, merchant code, name and type, each
 * with a getter and a setter.
 */
package vms.com.vn.mymobi.entity;

public class Bank {
    private String bankGate;
    private String code;
    /**
     * id is a primitive int, so a bank that was never given one reports 0 rather than null.
     */
    private int id;
    private String merchantCode;
    private String name;
    private String type;
    /**
     * token can be set but has no getter in this class; it stays null until setToken is called.
     */
    private String token;

    public String getBankGate() {
        return bankGate;
    }

    public void setBankGate(String bankGate) {
        this.bankGate = bankGate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
