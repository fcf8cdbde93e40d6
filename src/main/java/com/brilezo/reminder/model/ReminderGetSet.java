/*
 * Holds one reminder's id, title, message, date, time, timestamp and status as strings, plus a
 * ticked flag. Every field is null, or false for check, until its setter runs.
 */
package com.brilezo.reminder.model;

/**
 * One reminder row as the Reminder tab lists it.
 */
public class ReminderGetSet {

    String strId;
    String strTitle;
    String strMessage;
    String strDate;
    String strtime;
    /**
     * Kept as text like the other fields.
     */
    String strTimestamp;
    String strStatus;
    /**
     * Ticked state, separate from the status text.
     */
    boolean check;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrtime() {
        return strtime;
    }

    public void setStrtime(String strtime) {
        this.strtime = strtime;
    }

    public String getStrTimestamp() {
        return strTimestamp;
    }

    public void setStrTimestamp(String strTimestamp) {
        this.strTimestamp = strTimestamp;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
