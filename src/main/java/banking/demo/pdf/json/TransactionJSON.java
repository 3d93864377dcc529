/*
 * Holds one history-table row as five final strings set once by the constructor;
 * TransactionConverter fills them from an OBP transaction, keeping amount and balance as the API's
 * decimal text.
 */
package banking.demo.pdf.json;

import java.io.Serializable;

/**
 * One row of the history table; date is dd/MM/yyyy.
 */
public class TransactionJSON implements Serializable {

	/**
	 * Values are stored as given and unchecked, so a null argument stays null.
	 */
	public TransactionJSON(
		String date, String description, String amount, String currency, String balance) {

		this.date = date;
		this.description = description;
		this.amount = amount;
		this.currency = currency;
		this.balance = balance;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getBalance() {
		return balance;
	}

	private final String date;
	private final String description;
	private final String amount;
	private final String currency;
	private final String balance;

}
