/*
 * Serves the data file's single user, banks, accounts, transactions and counterparties over a JDK
 * HttpServer on a free loopback port, answering DirectLogin and the v3.0.0 reads; unlike the Open
 * Bank Project, it knows one user and issues one random token per server.
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jodd.json.JsonParser;
import jodd.json.JsonSerializer;

/**
 * Stand-in for the Open Bank Project API server: a JDK HttpServer on loopback at a free port that
 * answers DirectLogin and the calls BankingRestClient makes, each computed from a data file (one
 * user, banks, and accounts holding their transactions and counterparties). A missing or wrong
 * token gets 401, an unknown bank or account 404.
 */
public class OBPServer {

	public OBPServer(String dataFile) throws IOException {
		_data = new JsonParser().parse(
			new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));

		_httpServer = HttpServer.create(
			new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

		_httpServer.createContext("/", this::_handle);
		_httpServer.start();
	}

	// The client's configuration for this server and the data file's user.
	public Map<String, Object> getClientProperties() {
		Map<String, Object> user = _get(_data, "user");
		Map<String, Object> properties = new HashMap<>();

		properties.put(
			"url", "http://127.0.0.1:" + _httpServer.getAddress().getPort());
		properties.put("username", user.get("username"));
		properties.put("password", user.get("password"));
		properties.put("consumerKey", user.get("consumer_key"));

		return properties;
	}

	public void stop() {
		_httpServer.stop(0);
	}

	private Object _answer(String path, Headers headers) {
		String authorization = headers.getFirst("Authorization");

		if (path.equals("/my/logins/direct")) {
			Map<String, Object> user = _get(_data, "user");

			if (!String.format(
					"DirectLogin username=\"%s\",password=\"%s\",consumer_key=\"%s\"",
					user.get("username"), user.get("password"),
					user.get("consumer_key")).equals(authorization)) {

				return 401;
			}

			return Collections.singletonMap("token", _token);
		}

		if (!("DirectLogin token=\"" + _token + "\"").equals(authorization)) {
			return 401;
		}

		if (path.equals("/obp/v3.0.0/my/accounts")) {
			List<Object> accounts = new ArrayList<>();

			for (Map<String, Object> account : _list(_data, "accounts")) {
				accounts.add(_withoutLists(account));
			}

			return Collections.singletonMap("accounts", accounts);
		}

		Matcher matcher = _PATH.matcher(path);

		if (!matcher.matches()) {
			return 404;
		}

		Map<String, Object> bank = _find(_list(_data, "banks"), matcher.group(1), null);
		Map<String, Object> account = _find(
			_list(_data, "accounts"), matcher.group(2), matcher.group(1));

		if ((bank == null) || ((matcher.group(2) != null) && (account == null))) {
			return 404;
		}

		if (matcher.group(2) == null) {
			return bank;
		}

		if (matcher.group(3).equals("account")) {
			return _withoutLists(account);
		}

		if (matcher.group(3).equals("owner/counterparties")) {
			return Collections.singletonMap("counterparties", account.get("counterparties"));
		}

		String from = headers.getFirst("obp_from_date");
		String to = headers.getFirst("obp_to_date");
		List<Map<String, Object>> transactions = new ArrayList<>();

		for (Map<String, Object> transaction : _list(account, "transactions")) {
			Instant posted = _posted(transaction);

			if (((from == null) || !posted.isBefore(Instant.parse(from))) &&
				((to == null) || !posted.isAfter(Instant.parse(to)))) {

				transactions.add(transaction);
			}
		}

		transactions.sort(Comparator.comparing(this::_posted).reversed());

		// A missing obp_offset or obp_limit header fails to parse here and the exchange ends with
		// an exception, whereas the Open Bank Project treats both headers as optional.
		int offset = Math.min(
			Integer.parseInt(headers.getFirst("obp_offset")), transactions.size());
		int limit = Integer.parseInt(headers.getFirst("obp_limit"));

		return Collections.singletonMap(
			"transactions",
			transactions.subList(offset, Math.min(offset + limit, transactions.size())));
	}

	private Map<String, Object> _find(
		List<Map<String, Object>> items, String id, String bankId) {

		for (Map<String, Object> item : items) {
			if (item.get("id").equals(id) &&
				((bankId == null) || item.get("bank_id").equals(bankId))) {

				return item;
			}
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	private <T> T _get(Map<String, Object> map, String key) {
		return (T)map.get(key);
	}

	private void _handle(HttpExchange httpExchange) throws IOException {
		Object answer = _answer(
			httpExchange.getRequestURI().getPath(), httpExchange.getRequestHeaders());

		int status = 200;

		if (answer instanceof Integer) {
			status = (Integer)answer;
			answer = Collections.singletonMap("code", status);
		}

		byte[] body = new JsonSerializer().deep(true).serialize(answer).getBytes(
			StandardCharsets.UTF_8);

		httpExchange.getResponseHeaders().set("Content-Type", "application/json");
		httpExchange.sendResponseHeaders(status, body.length);

		try (OutputStream outputStream = httpExchange.getResponseBody()) {
			outputStream.write(body);
		}
	}

	private List<Map<String, Object>> _list(Map<String, Object> map, String key) {
		return _get(map, key);
	}

	private Instant _posted(Map<String, Object> transaction) {
		Map<String, Object> details = _get(transaction, "details");

		return Instant.parse((String)details.get("posted"));
	}

	private Map<String, Object> _withoutLists(Map<String, Object> account) {
		Map<String, Object> copy = new LinkedHashMap<>(account);

		copy.remove("transactions");
		copy.remove("counterparties");

		return copy;
	}

	private static final Pattern _PATH = Pattern.compile(
		"/obp/v3\\.0\\.0(?:/my)?/banks/([^/]+)" +
			"(?:/accounts/([^/]+)/(account|owner/transactions|owner/counterparties))?");

	private final Map<String, Object> _data;
	private final HttpServer _httpServer;
	private final String _token = UUID.randomUUID().toString();

}
