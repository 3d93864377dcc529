package com.liferay.bankingdemo.core.entity;

/**
 * An OBP amount: the currency code and the amount as decimal text.
 */
public class AmountOfMoney {

	public String getCurrency() {
		return currency;
	}

	public String getAmount() {
		return amount;
	}

	private String currency;
	private String amount;

}
