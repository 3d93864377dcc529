/*
 * Each public method builds an OBP path and goes through _get. _get takes the DirectLogin token
 * from the HTTP session, or on the session's first call logs in with the configured credentials
 * and stores the token. _call then sends the request to the configured URL, turns a non-2xx status
 * or an I/O or runtime failure into APIClientException, and reads the body into the requested
 * type. activate replaces the configuration on start and on each change.
 */
package com.liferay.bankingdemo.client;

import com.liferay.bankingdemo.core.entity.Bank;
import com.liferay.bankingdemo.core.entity.account.Account;
import com.liferay.bankingdemo.core.entity.transaction.CounterParty;
import com.liferay.bankingdemo.core.entity.transaction.Transaction;
import com.liferay.bankingdemo.core.exception.APIClientException;
import com.liferay.portal.configuration.metatype.bnd.util.ConfigurableUtil;
import com.liferay.portal.kernel.json.JSONFactoryUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;

/**
 * Calls the OBP REST API for the signed-in user. It signs in with DirectLogin once per HTTP
 * session and keeps the token in that session.
 */
@Component(
	configurationPid = BankingRestClientConfiguration.PID, immediate = true,
	service = BankingRestClient.class
)
public class BankingRestClient {

	public List<Account> getUserAccounts(HttpServletRequest request)
		throws APIClientException {

		// OBP wraps the list under an accounts key, so the body is read as OBPResponse and
		// unwrapped.
		return _get(request, "/my/accounts", null, OBPResponse.class).getAccounts();
	}

	public Account getUserAccountDetail(
			HttpServletRequest request, String bankId, String accountId)
		throws APIClientException {

		return _get(
			request, "/my/banks/" + bankId + "/accounts/" + accountId + "/account", null,
			Account.class);
	}

	public Bank getBankById(HttpServletRequest request, String bankId)
		throws APIClientException {

		return _get(request, "/banks/" + bankId, null, Bank.class);
	}

	/**
	 * Takes accountId before bankId, the reverse of getUserAccountDetail; _ownerPath is given them
	 * bank first.
	 */
	public List<CounterParty> getAccountCounterParties(
			HttpServletRequest request, String accountId, String bankId)
		throws APIClientException {

		return _get(
			request, _ownerPath(bankId, accountId, "counterparties"), null,
			OBPResponse.class).getCounterparties();
	}

	public List<Transaction> getAccountTransactionsDescOrder(
			HttpServletRequest request, String accountId, String bankId, int start, int delta)
		throws APIClientException {

		return getAccountTransactionsDescOrder(
			request, accountId, bankId, null, null, start, delta);
	}

	// start is a row offset and delta a row count; a null date leaves that bound out.
	public List<Transaction> getAccountTransactionsDescOrder(
			HttpServletRequest request, String accountId, String bankId, Date from, Date to,
			int start, int delta)
		throws APIClientException {

		// Paging, order and date range go as request headers, not query parameters. For example,
		// start 2 and delta 2 send obp_offset 2 and obp_limit 2, which select the third and fourth
		// newest rows.
		Map<String, String> headers = new HashMap<>();

		headers.put("obp_sort_direction", "DESC");
		headers.put("obp_offset", String.valueOf(start));
		headers.put("obp_limit", String.valueOf(delta));

		if (from != null) {
			// Sent as an ISO-8601 UTC instant, so a local midnight in a zone ahead of UTC goes out
			// as the previous day's evening.
			headers.put("obp_from_date", from.toInstant().toString());
		}

		if (to != null) {
			headers.put("obp_to_date", to.toInstant().toString());
		}

		return _get(
			request, _ownerPath(bankId, accountId, "transactions"), headers,
			OBPResponse.class).getTransactions();
	}

	/**
	 * The lists and the token that the OBP API answers with, each under its own key.
	 */
	public static class OBPResponse {

		public List<Account> getAccounts() {
			return accounts;
		}

		public List<Transaction> getTransactions() {
			return transactions;
		}

		public List<CounterParty> getCounterparties() {
			return counterparties;
		}

		private List<Account> accounts;
		private List<Transaction> transactions;
		private List<CounterParty> counterparties;
		private String token;

	}

	/**
	 * Runs on start and on each configuration change; tokens already stored in sessions stay in
	 * use afterwards.
	 */
	@Activate
	@Modified
	protected void activate(Map<Object, Object> properties) {
		_configuration = ConfigurableUtil.createConfigurable(
			BankingRestClientConfiguration.class, properties);
	}

	private <T> T _call(
			String method, String path, String authorization, Map<String, String> headers,
			Class<T> clazz)
		throws APIClientException {

		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(
				_configuration.url() + path).openConnection();

			connection.setRequestMethod(method);
			connection.setRequestProperty("Authorization", authorization);
			connection.setRequestProperty("Content-Type", "application/json");

			if (headers != null) {
				// Set after the defaults, so a map entry can replace Content-Type or
				// Authorization.
				headers.forEach(connection::setRequestProperty);
			}

			// getResponseCode sends the request and 200 to 299 pass. A 2xx with an empty body
			// makes Scanner.next throw, and the catch wraps that as failed.
			int status = connection.getResponseCode();

			if ((status / 100) != 2) {
				throw new APIClientException(method + " " + path + " answered " + status);
			}

			try (InputStream inputStream = connection.getInputStream();
				Scanner scanner = new Scanner(inputStream, "UTF-8")) {

				// The \A delimiter makes next() return the whole body as one token.
				return JSONFactoryUtil.looseDeserialize(
					scanner.useDelimiter("\\A").next(), clazz);
			}
		}
		catch (IOException | RuntimeException e) {
			throw new APIClientException(method + " " + path + " failed", e);
		}
	}

	private <T> T _get(
			HttpServletRequest request, String path, Map<String, String> headers,
			Class<T> clazz)
		throws APIClientException {

		HttpSession session = request.getSession();

		String token = (String)session.getAttribute(_TOKEN);

		if (token == null) {
			// Login goes to url plus /my/logins/direct, outside _API, while data calls go to url
			// plus /obp/v3.0.0 plus the path.
			token = _call(
				"POST", "/my/logins/direct",
				String.format(
					"DirectLogin username=\"%s\",password=\"%s\",consumer_key=\"%s\"",
					_configuration.username(), _configuration.password(),
					_configuration.consumerKey()),
				null, OBPResponse.class).token;

			session.setAttribute(_TOKEN, token);
		}

		return _call(
			"GET", _API + path, "DirectLogin token=\"" + token + "\"", headers, clazz);
	}

	/**
	 * For example, bank-north, acc-current and transactions give
	 * /banks/bank-north/accounts/acc-current/owner/transactions.
	 */
	private String _ownerPath(String bankId, String accountId, String what) {
		return "/banks/" + bankId + "/accounts/" + accountId + "/owner/" + what;
	}

	private static final String _API = "/obp/v3.0.0";

	private static final String _TOKEN = BankingRestClient.class.getName() + ".token";

	/**
	 * Volatile because activate may replace it while request threads read it.
	 */
	private volatile BankingRestClientConfiguration _configuration;

}
