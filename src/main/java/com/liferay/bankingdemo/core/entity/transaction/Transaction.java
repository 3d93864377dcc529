/*
 * Read-only OBP transaction: an id and the details that TransactionConverter turns into a row.
 */
package com.liferay.bankingdemo.core.entity.transaction;

public class Transaction {

	public String getId() {
		return id;
	}

	public TransactionDetails getDetails() {
		return details;
	}

	private String id;
	private TransactionDetails details;

}
