/*
 * Read-only name and id pair in which the id is a string.
 */
package vms.com.vn.mymobi.entity;

public class InvoiceProvince {
  public String getName() {
    return name;
  }

  public String getId() {
    return id;
  }

  private String name;
  private String id;
}
