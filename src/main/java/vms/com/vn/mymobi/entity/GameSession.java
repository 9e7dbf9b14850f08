/*
 * Holds one game session record as plain mutable state: ids, a status, turn and spin counters,
 * point tallies, a position, a type, descriptions in two languages and date strings. Every field
 * is private and is reached only through its own getter and setter. No method derives a value or
 * checks one field against another, so keeping the counters consistent is up to the caller. Ints
 * start at 0 and strings at null until set.
 */
package vms.com.vn.mymobi.entity;

public class GameSession {
  /**
   * All nine ints start at 0, so an unset counter reads as zero rather than as missing. No setter
   * checks the range, so negative values pass through unchanged, and nothing ties pointRemain to
   * pointTotal.
   */
  private int phoneRegisterCtkmId, id, status, currentPosition, totalTurn, pointTemp, totalSpinTurn, pointTotal,
      pointRemain;
  private int ctkmId;
  private int type;

  /**
   * The date is kept as a raw string with no parsing or format check, so getCreateDate returns
   * exactly what was set.
   */
  private String createDate;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescriptionEn() {
    return descriptionEn;
  }

  public void setDescriptionEn(String descriptionEn) {
    this.descriptionEn = descriptionEn;
  }

  /**
   * Both description fields are null until set, and their getters return null rather than an empty
   * string.
   */
  private String description = null;
  private String descriptionEn = null;

  public void setType(int type) {
    this.type = type;
  }

  private String modifyTime;

  public int getId() {
    return id;
  }

  public String getPhone() {
    return phone;
  }

  public int getCtkmId() {
    return ctkmId;
  }

  public int getPhoneRegisterCtkmId() {
    return phoneRegisterCtkmId;
  }

  public String getCreateDate() {
    return createDate;
  }

  public int getStatus() {
    return status;
  }

  public int getTotalTurn() {
    return totalTurn;
  }

  public int getTotalSpinTurn() {
    return totalSpinTurn;
  }

  public int getPointTemp() {
    return pointTemp;
  }

  public int getPointTotal() {
    return pointTotal;
  }

  public int getPointRemain() {
    return pointRemain;
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public String getModifyTime() {
    return modifyTime;
  }

  public int getType() {
    return type;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCtkmId(int ctkmId) {
    this.ctkmId = ctkmId;
  }

  public void setPhoneRegisterCtkmId(int phoneRegisterCtkmId) {
    this.phoneRegisterCtkmId = phoneRegisterCtkmId;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTotalTurn(int totalTurn) {
    this.totalTurn = totalTurn;
  }

  public void setTotalSpinTurn(int totalSpinTurn) {
    this.totalSpinTurn = totalSpinTurn;
  }

  public void setPointTemp(int pointTemp) {
    this.pointTemp = pointTemp;
  }

  public void setPointTotal(int pointTotal) {
    this.pointTotal = pointTotal;
  }

  public void setPointRemain(int pointRemain) {
    this.pointRemain = pointRemain;
  }

  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
  }

  public void setModifyTime(String modifyTime) {
    this.modifyTime = modifyTime;
  }

  /**
   * It is declared after the accessors that use it, which Java allows; field order has no effect
   * on access.
   */
  private String phone;

}
