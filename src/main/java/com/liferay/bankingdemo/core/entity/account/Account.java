/*
 * Read-only OBP account from the accounts list or the detail call; field names follow the JSON
 * keys, and balance keeps currency and amount as text.
 */
package com.liferay.bankingdemo.core.entity.account;

import com.liferay.bankingdemo.core.entity.AmountOfMoney;

public class Account {

	public String getId() {
		return id;
	}

	public String getBank_id() {
		return bank_id;
	}

	public String getLabel() {
		return label;
	}

	public String getNumber() {
		return number;
	}

	public AmountOfMoney getBalance() {
		return balance;
	}

	private String id;
	private String bank_id;
	private String label;
	private String number;
	private AmountOfMoney balance;

}
