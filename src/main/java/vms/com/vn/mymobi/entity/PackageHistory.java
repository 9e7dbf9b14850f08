/*
 * Holds one registration record as independent fields read and written only through getters and
 * setters. There are no checks, defaults or derived values. No field depends on another, so
 * related values such as status and statusText stay consistent only if the caller sets both.
 */
package vms.com.vn.mymobi.entity;

import java.io.Serializable;

/**
 * Plain holder for one package registration record. It has no annotations, so any name-based
 * mapping uses the field names exactly as written. It is Serializable, so the detail sheet keeps
 * it in its arguments.
 */
public class PackageHistory implements Serializable {

    private String phone;
    private String packageRegister;
    /**
     * resultFromBackend and resultForClient are two separate strings. Setting one leaves the other
     * unchanged, and nothing here copies or converts between them.
     */
    private String resultFromBackend;
    private String resultForClient;
    /**
     * Held as an int with no sign or range check, so a negative or zero amount is stored as given.
     */
    private int amount;
    private String textConfirm;
    private String deviceInfo;
    private String osInfo;
    private String appVersion;
    /**
     * timeRegister and timeReceive are longs stored as given. This class applies no unit, time
     * zone or ordering between them.
     */
    private long timeRegister;
    private long timeReceive;
    private int status;
    private String statusText;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPackageRegister() {
        return packageRegister;
    }

    public void setPackageRegister(String packageRegister) {
        this.packageRegister = packageRegister;
    }

    public String getResultFromBackend() {
        return resultFromBackend;
    }

    public void setResultFromBackend(String resultFromBackend) {
        this.resultFromBackend = resultFromBackend;
    }

    public String getResultForClient() {
        return resultForClient;
    }

    public void setResultForClient(String resultForClient) {
        this.resultForClient = resultForClient;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTextConfirm() {
        return textConfirm;
    }

    public void setTextConfirm(String textConfirm) {
        this.textConfirm = textConfirm;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getTimeRegister() {
        return timeRegister;
    }

    public void setTimeRegister(long timeRegister) {
        this.timeRegister = timeRegister;
    }

    public long getTimeReceive() {
        return timeReceive;
    }

    public void setTimeReceive(long timeReceive) {
        this.timeReceive = timeReceive;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
