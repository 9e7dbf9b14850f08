/*
 * Read-only record of one package transaction: sender and receiver numbers, package name, price,
 * period, status, department, area, commission, description and two long timestamps. It has only
 * getters and the default constructor.
 */
package vms.com.vn.mymobi.entity;

public class HistorySellGivePackage {
  public String getMsisdnSend() {
    return msisdnSend;
  }

  public String getMsisdnReceive() {
    return msisdnReceive;
  }

  public String getPackName() {
    return packName;
  }

  public int getPrice() {
    return price;
  }

  public long getCreateTime() {
    return createTime;
  }

  public String getPeriod() {
    return period;
  }

  public String getStatus() {
    return status;
  }

  public String getDeptName() {
    return deptName;
  }

  public String getAreaName() {
    return areaName;
  }

  public String getCommissionValue() {
    return commissionValue;
  }

  public String getCommissionType() {
    return commissionType;
  }

  public String getDescription() {
    return description;
  }

  public long getTransTime() {
    return transTime;
  }

  private String msisdnSend;
  private String msisdnReceive;
  private String packName;
  private int price;
  /**
   * createTime and transTime are separate longs, and no relation between them is enforced here.
   */
  private long createTime;
  private String period;
  /**
   * commissionValue is a string, not a number, so any arithmetic on it needs parsing first.
   */
  private String status, deptName, areaName, commissionValue, commissionType, description;
  private long transTime;
}
