package com.liferay.bankingdemo.core.entity.transaction;

import com.liferay.bankingdemo.core.entity.AmountOfMoney;

/**
 * posted is an OBP timestamp in UTC; value is the amount moved and new_balance the balance after it.
 */
public class TransactionDetails {

	public String getDescription() {
		return description;
	}

	public String getPosted() {
		return posted;
	}

	public AmountOfMoney getValue() {
		return value;
	}

	public AmountOfMoney getNew_balance() {
		return new_balance;
	}

	private String description;
	private String posted;
	private AmountOfMoney value;
	private AmountOfMoney new_balance;

}
