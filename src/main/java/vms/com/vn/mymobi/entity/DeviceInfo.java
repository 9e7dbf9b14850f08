/*
 * Plain holder for a device status reply, with each field read and written through a getter and a
 * setter that do no checks. It holds an error code and message, a session id, MAC and IP
 * addresses, model name, manufacturer, hardware and firmware versions, an area and an uptime.
 */
package vms.com.vn.mymobi.entity;

public class DeviceInfo {
    /**
     * Held as a float, so an integer code such as 0 reads back as 0.0f. Matching exact codes needs
     * care, since whole numbers above 2^24 cannot all be held exactly in a float.
     */
    private float errorCode;
    private String errorMessage;
    private String sessionId;
    private String macAddress;
    private String ipAddress;
    private String modelName;
    private String manufacturer;
    private String hardwareVersion;
    private String firmwareVersion;
    private String area;
    /**
     * Kept as text rather than as a number, so any arithmetic on the uptime needs parsing by the
     * caller first.
     */
    private String uptime;

    public float getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getArea() {
        return area;
    }

    public String getUptime() {
        return uptime;
    }

    public void setErrorCode(float errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

}
