/*
 * Mutable description of one client device: name, IP and MAC address, interface type, an active
 * marker and a block flag. Only isBlock is boolean; the active state is kept as a string, so
 * callers compare its text rather than test it directly.
 */
package vms.com.vn.mymobi.entity;

public class SubDevice {
    private String clientName;
    private String ipAddress;
    private String interfaceType;
    /**
     * Stored as text, unlike isBlock, so its meaning depends on the string value a caller writes.
     */
    private String isActive;
    private String macAddress;
    private boolean isBlock;

    /**
     * Uses the getIs prefix instead of the usual isBlock form, so code that expects standard
     * boolean accessor names will not find this property under that name.
     */
    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(boolean block) {
        isBlock = block;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getClientName() {
        return clientName;
    }

    /**
     * The snake_case parameter name has no effect; it is simply assigned to macAddress.
     */
    public void setMacAddress(String mac_address) {
        this.macAddress = mac_address;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
