/*
 * A serializable pair of a date and a balance amount, with plain getters and setters for each.
 */
package com.liferay.bankingdemo.accounts.portlet.json;

import java.io.Serializable;
import java.time.LocalDate;

public class ChartDataJSON implements Serializable {
    private LocalDate date;
    /**
     * As a primitive double, an unset balance reads 0.0, not null.
     */
    private double balanceValue;

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public double getBalanceValue() {
        return balanceValue;
    }

    public void setBalanceValue(double balanceValue) {
        this.balanceValue = balanceValue;
    }
}
