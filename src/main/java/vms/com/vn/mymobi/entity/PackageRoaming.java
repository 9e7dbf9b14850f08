/*
 * Read-only roaming package holding a package code plus content in a default and an English
 * version.
 */
package vms.com.vn.mymobi.entity;

public class PackageRoaming {
    private String content;
    private String contentEn;
    private String package_code;

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getPackage_code() {
        return package_code;
    }
}
