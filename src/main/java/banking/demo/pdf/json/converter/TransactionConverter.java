/*
 * Turns OBP transactions into TransactionJSON rows: the posted UTC timestamp becomes a dd/MM/yyyy
 * day, and description, amount, currency and new balance are copied as text.
 */
package banking.demo.pdf.json.converter;

import banking.demo.pdf.json.TransactionJSON;

import com.liferay.bankingdemo.core.entity.transaction.Transaction;
import com.liferay.bankingdemo.core.entity.transaction.TransactionDetails;
import com.liferay.bankingdemo.core.helper.BaseOBPAPIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionConverter {

	// One row a transaction, in the given order, dated like the page's filter; null gives no rows.
	public static List<TransactionJSON> parseListJson(List<Transaction> transactions) {
		List<TransactionJSON> rows = new ArrayList<>();

		if (transactions == null) {
			return rows;
		}

		// Formats in the JVM's default zone, so a posting at 23:30Z shows as the next day in a
		// zone ahead of UTC.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		for (Transaction transaction : transactions) {
			// Any null part throws and ends the whole conversion.
			TransactionDetails details = transaction.getDetails();

			rows.add(
				new TransactionJSON(
					dateFormat.format(BaseOBPAPIHelper.convertToDate(details.getPosted())),
					details.getDescription(), details.getValue().getAmount(),
					details.getValue().getCurrency(), details.getNew_balance().getAmount()));
		}

		return rows;
	}

}
