/*
 * Immutable event carrying one QR code string, fixed at construction; it may be null.
 */
package vms.com.vn.mymobi.event;

public class QrCodeEvent {
    private final String qrCode;

    public QrCodeEvent(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }
}
