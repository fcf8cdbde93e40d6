/*
 * Holds one costing record as seven strings: ID, name, message, type, price, date and image. Each
 * one is read and replaced through its own getter and setter. The full constructor sets all seven,
 * and the empty one leaves them null so setters can fill them. Price and date stay strings here,
 * so any parsing or formatting has to happen in the callers.
 */
package com.brilezo.reminder.model;

public class CostingGeSet {

    String strcstID;
    String strcstName;
    String strcstMsg;
    String strcstType;
    String strcstPrice;
    String strcstDate;
    String strimage;

    /**
     * Arguments are stored in parameter order, so swapping two strings at a call site still
     * compiles but puts each value in the other's field.
     */
    public CostingGeSet(String strcstID, String strcstName, String strcstMsg, String strcstType, String strcstPrice, String strcstDate, String strimage) {
        this.strcstID = strcstID;
        this.strcstName = strcstName;
        this.strcstMsg = strcstMsg;
        this.strcstType = strcstType;
        this.strcstPrice = strcstPrice;
        this.strcstDate = strcstDate;
        this.strimage = strimage;
    }

    public CostingGeSet() {

    }

    public String getStrcstID() {
        return strcstID;
    }

    public void setStrcstID(String strcstID) {
        this.strcstID = strcstID;
    }

    public String getStrcstName() {
        return strcstName;
    }

    public void setStrcstName(String strcstName) {
        this.strcstName = strcstName;
    }

    public String getStrcstMsg() {
        return strcstMsg;
    }

    public void setStrcstMsg(String strcstMsg) {
        this.strcstMsg = strcstMsg;
    }

    public String getStrcstType() {
        return strcstType;
    }

    public void setStrcstType(String strcstType) {
        this.strcstType = strcstType;
    }

    public String getStrcstPrice() {
        return strcstPrice;
    }

    public void setStrcstPrice(String strcstPrice) {
        this.strcstPrice = strcstPrice;
    }

    public String getStrcstDate() {
        return strcstDate;
    }

    public void setStrcstDate(String strcstDate) {
        this.strcstDate = strcstDate;
    }

    public String getStrimage() {
        return strimage;
    }

    public void setStrimage(String strimage) {
        this.strimage = strimage;
    }
}
