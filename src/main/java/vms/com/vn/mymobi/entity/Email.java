/*
 * Read-only email address with an int status that reads 0 until assigned.
 */
package vms.com.vn.mymobi.entity;

public class Email {
    private String email;
    private int status;

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }
}
