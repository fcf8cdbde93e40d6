package com.brilezo.reminder.model;

/**
 * One line of the statement: an entry's name, price and type ("C" credit, else debit).
 */
public class CalculationModel {

    String strName;
    String strRate;
    String strType;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrRate() {
        return strRate;
    }

    public void setStrRate(String strRate) {
        this.strRate = strRate;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }
}
