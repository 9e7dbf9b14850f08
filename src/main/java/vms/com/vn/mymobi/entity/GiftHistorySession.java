/*
 * Holds a history entry for a game session, with ids and counters stored as floats and the
 * creation time as a long. Access goes through plain getters and setters that do no conversion or
 * checking. Because the numeric values are floats, code that compares ids or types must allow for
 * float precision.
 */
package vms.com.vn.mymobi.entity;

public class GiftHistorySession {
  /**
   * A float holds whole numbers exactly only up to 16777216, so an id or counter of 16777217 is
   * stored and returned as 16777216.
   */
  private float totalSpinTurn, pointTotal, currentPosition, type, totalTurn;
  private float ctkmId;

  private String description, productName;

  public String getDescriptionEn() {
    return descriptionEn;
  }

  private String descriptionEn;
  private String phone;
  /**
   * createDate is a long here, unlike the string in GameSession; no unit or format is applied.
   */
  private long createDate;

  public String getPhone() {
    return phone;
  }

  public float getCtkmId() {
    return ctkmId;
  }

  public long getCreateDate() {
    return createDate;
  }

  public float getTotalTurn() {
    return totalTurn;
  }

  public float getTotalSpinTurn() {
    return totalSpinTurn;
  }

  public float getPointTotal() {
    return pointTotal;
  }

  public float getCurrentPosition() {
    return currentPosition;
  }

  public float getType() {
    return type;
  }

  public String getDescription() {
    return description;
  }

  public String getProductName() {
    return productName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCtkmId(float ctkmId) {
    this.ctkmId = ctkmId;
  }

  public void setCreateDate(long createDate) {
    this.createDate = createDate;
  }

  public void setTotalTurn(float totalTurn) {
    this.totalTurn = totalTurn;
  }

  public void setTotalSpinTurn(float totalSpinTurn) {
    this.totalSpinTurn = totalSpinTurn;
  }

  public void setPointTotal(float pointTotal) {
    this.pointTotal = pointTotal;
  }

  public void setCurrentPosition(float currentPosition) {
    this.currentPosition = currentPosition;
  }

  public void setType(float type) {
    this.type = type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptionEn(String descriptionEn) {
    this.descriptionEn = descriptionEn;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }
}
