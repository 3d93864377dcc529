/*
 * Runs the accounts portlet's commands end to end. One OBPServer, loaded from stubs/obp-data.json,
 * serves the whole class. Each test passes steps to a PortalHost built from that server's client
 * properties and checks the returned text. A step is a phase word such as render, config or
 * resource, optionally followed by a command path and key=value parameters.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.liferay.bankingdemo.accounts.portlet.action.MyAccountHistoryRowsResourceCommand;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job through the host's part against the OBP stand-in.
 */
public class MyAccountsJobsTest {

	@BeforeClass
	public static void setUpClass() throws Exception {
		_obpServer = new OBPServer("stubs/obp-data.json");
	}

	@AfterClass
	public static void tearDownClass() {
		_obpServer.stop();
	}

	@Test
	public void testAccountsPageFollowsConfiguration() throws Exception {
		// Before configuring, render shows viewAllAccounts=false; the config step then echoes
		// viewAllAccounts=true, and the next render in the same run shows it.
		assertEquals(
			"/myaccounts/view.jsp\niban=\"\"\naccountId=\"\"\nviewAllAccounts=false\n" +
				"showGraph=false\nviewAllAccounts=true\n" +
				"/myaccounts/view.jsp\niban=\"\"\naccountId=\"\"\nviewAllAccounts=true\n",
			_run("render", "config", "viewAllAccountsCheckBox=true", "render"));
		assertEquals("include /configuration.jsp\n", _run("config"));
		assertTrue(
			_run("config", "showGraphCheckBox=false", "render", _DETAIL, _ACCOUNT, _BANK).endsWith(
				"showGraph=false\n"));

		// The asserts only see JSP paths, so this checks that each one exists on disk.
		for (String jsp : new String[] {
				"myaccounts/view", "myaccounts/detail", "myaccounts/history", "error",
				"configuration"}) {

			assertTrue(jsp, new File(_RESOURCES + jsp + ".jsp").isFile());
		}
	}

	@Test
	public void testAccountsList() throws Exception {
		String out = _run("resource", "/banking/myaccounts/resource");

		for (String id : new String[] {"acc-current", "acc-savings", "acc-travel"}) {
			assertTrue(out, out.contains("\"id\":\"" + id + "\""));
		}

		Map<String, Object> properties = _obpServer.getClientProperties();

		// A wrong password fails the DirectLogin, so the command must return true with an empty
		// body.
		properties.put("password", "wrong");

		assertEquals(
			"application/json\n\nserveResource returned true\n",
			new PortalHost(properties).run("resource", "/banking/myaccounts/resource"));
	}

	@Test
	public void testAccountDetail() throws Exception {
		String out = _run("render", _DETAIL, _ACCOUNT, _BANK);

		assertTrue(out, out.startsWith("/myaccounts/detail.jsp\n"));

		for (String line : new String[] {
				"IBAN=\"DE89370400440532013000\"", "hasHistoryData=true", "\"label\":\"Current account\"",
				"currentBalance=1411.5", "\"full_name\":\"North Demo Bank\"", "showGraph=true"}) {

			assertTrue(line, out.contains(line));
		}

		// An account without history must still render the detail page, and an unknown account id
		// must lead to error.jsp.
		assertTrue(
			_run("render", _DETAIL, "accountId=acc-savings", _BANK).contains("hasHistoryData=false"));
		assertEquals(
			"/error.jsp\n",
			_run("render", _DETAIL, "accountId=unknown", "bankId=bank-north"));
	}

	@Test
	public void testBalanceChart() throws Exception {
		// The chart must hold 11 labels, with values running from 3000.0 up to 1411.5, the latest
		// balance; labels are counted between "labels":[ and the next ].
		String out = _run("resource", "/banking/myaccounts/chart", _ACCOUNT, _BANK, "delta=20");

		assertTrue(out, out.contains("\"values\":[3000.0,2100.0,2033.2,1958.2,"));
		assertTrue(out, out.endsWith(",1511.5,1411.5]}\n"));
		assertEquals(11, out.split("\"labels\":\\[")[1].split("]")[0].split(",").length);
	}

	@Test
	public void testHistoryPage() throws Exception {
		assertTrue(
			_run("render", "/banking/myaccounts/history", _ACCOUNT, _BANK).matches(
				"(?s)/myaccounts/history.jsp\n.*URLBack=.*windowState=normal;" +
					"portletMode=view;param_accountId=acc-current\n"));
	}

	@Test
	public void testHistoryRows() throws Exception {
		String rows = "/banking/myaccounts/history/table/rows";

		// start=2 and delta=2 skip the two newest rows, so the first row is Internet on
		// 09/11/2026; keys come out in alphabetical order.
		assertTrue(
			_run("resource", rows, _ACCOUNT, _BANK, "start=2", "delta=2").startsWith(
				"application/json\n[{\"amount\":\"-39.90\",\"balance\":\"1533.50\"," +
					"\"currency\":\"EUR\",\"date\":\"09/11/2026\",\"description\":\"Internet\"}"));

		String out = _run(
			"resource", rows, _ACCOUNT, _BANK, "delta=9", "dateFrom=03/11/2026",
			"dateTo=05/11/2026");

		assertEquals(out, 3, out.split("\"date\"").length - 1);
		assertTrue(out, out.contains("Electricity") && !out.contains("Rent"));

		// A dateFrom in another format with a dateTo before it must still give exactly one row,
		// not an error or nothing.
		out = _run(
			"resource", rows, _ACCOUNT, _BANK, "delta=20", "dateFrom=2026-11-03",
			"dateTo=02/11/2026");

		assertEquals(out, 1, out.split("\"date\"").length - 1);

		// parseDate is private, so reflection reaches it. Eight tasks on four threads each parse
		// 2999 dates and compare them with a fresh SimpleDateFormat, so a formatter shared between
		// threads shows up as wrong dates. Day 1 gives 02/02/2001, and days stay 1 to 28, so every
		// date exists.
		Object command = new MyAccountHistoryRowsResourceCommand();
		Method parseDate = command.getClass().getDeclaredMethod("parseDate", String.class);
		ExecutorService executorService = Executors.newFixedThreadPool(4);

		parseDate.setAccessible(true);

		for (Future<?> future : executorService.invokeAll(
				Collections.nCopies(
					8,
					() -> {
						for (int day = 1; day < 3000; day++) {
							String date = String.format(
								"%02d/%02d/20%02d", day % 28 + 1, day % 12 + 1, day % 90);

							assertEquals(
								new SimpleDateFormat("dd/MM/yyyy").parse(date),
								parseDate.invoke(command, date));
						}

						return null;
					}))) {

			// get rethrows a task's assertion failure wrapped in ExecutionException, which fails
			// the test.
			future.get();
		}

		executorService.shutdown();
	}

	@Test
	public void testPrintHistory() throws Exception {
		String out = _run(
			"resource", "/banking/myaccounts/history/print",
			"jsonData=[{\"date\":\"11/11/2026\",\"description\":\"Cash withdrawal\"," +
				"\"amount\":\"-100.00\",\"currency\":\"EUR\",\"balance\":\"1411.50\"}]");

		assertTrue(out, out.startsWith("application/pdf\n"));

		// The second output line is taken as the written PDF's path; its text must contain the row
		// as ServeResourceWriter formats it.
		try (PDDocument document = PDDocument.load(new File(out.split("\n")[1]))) {
			assertTrue(
				new PDFTextStripper().getText(document).contains(
					"11/11/2026 | Cash withdrawal | -100.00 EUR | 1411.50"));
		}

		// Empty jsonData must leave the content type unset, printed as null, and the body empty;
		// text that isn't JSON must give no PDF.
		assertEquals(
			"null\n\n", _run("resource", "/banking/myaccounts/history/print", "jsonData="));
		assertFalse(
			_run("resource", "/banking/myaccounts/history/print", "jsonData=oops").contains(
				"application/pdf"));
	}

	private String _run(String... args) throws Exception {
		return new PortalHost(_obpServer.getClientProperties()).run(args);
	}

	private static final String _ACCOUNT = "accountId=acc-current";

	private static final String _BANK = "bankId=bank-north";

	private static final String _DETAIL = "/banking/myaccounts/detail";

	/**
	 * Resolved against the working directory, so the tests expect to run from the project root.
	 */
	private static final String _RESOURCES = "src/main/resources/META-INF/resources/";

	private static OBPServer _obpServer;

}
