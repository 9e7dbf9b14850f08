/*
 * Mutable record of one network speed test: network type, start time, ping, download and upload
 * speed, each stored as text exactly as the caller supplies it.
 */
package vms.com.vn.mymobi.entity;

public class SpeedTestHistory {
    private String networkType;
    private String startTime;
    /**
     * Timing and speed values are strings, not numbers, so units and formatting come from whoever
     * fills the record and nothing here converts or compares them.
     */
    private String pingTime;
    private String downloadSpeed;
    private String uploadSpeed;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
