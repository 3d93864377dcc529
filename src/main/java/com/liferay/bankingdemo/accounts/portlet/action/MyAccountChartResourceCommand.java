/*
 * Serves the balance chart for one account as JSON. It fetches one page of transactions through
 * the banking client and turns each into a date and new-balance pair. It keeps one balance per
 * calendar day and emits parallel labels and values lists in ascending date order. The paging
 * parameters arrive as a page number and a page size, so the chart covers only that page of
 * transactions. Client errors and writer failures are logged and return true, while a full
 * response returns false.
 */
package com.liferay.bankingdemo.accounts.portlet.action;

import com.liferay.bankingdemo.accounts.constants.AccountsPortletKeys;
import com.liferay.bankingdemo.accounts.constants.MVCCommandNames;
import com.liferay.bankingdemo.accounts.portlet.json.ChartDataJSON;
import com.liferay.bankingdemo.accounts.portlet.json.ChartJSON;
import com.liferay.bankingdemo.client.BankingRestClient;
import com.liferay.bankingdemo.core.entity.transaction.Transaction;
import com.liferay.bankingdemo.core.exception.APIClientException;
import com.liferay.bankingdemo.core.helper.BaseOBPAPIHelper;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.portlet.PortletException;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=" + AccountsPortletKeys.BANKING_DEMO_MY_ACCOUNTS,
	        "mvc.command.name=" + MVCCommandNames.MY_ACCOUNT_CHART_RESOURCE_COMMAND
	    },
	    service = MVCResourceCommand.class
	)
public class MyAccountChartResourceCommand implements MVCResourceCommand {
	
	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws PortletException {

		// startParam is really a page number not starting point
		int currentPage = ParamUtil.getInteger(resourceRequest, "start", 0);
		int delta = ParamUtil.getInteger(resourceRequest, "delta", 2);
		// Converts the 1-based page number into a zero-based offset: page 3 with delta 2 gives
		// start 4, while page 0 and page 1 both give 0.
		int start = (currentPage > 0 ? (currentPage - 1) : 0) * delta;
		
		String accountId = ParamUtil.getString(resourceRequest, "accountId");
		String bankId = ParamUtil.getString(resourceRequest, "bankId");
		
		resourceResponse.setContentType("application/json");
		try {
			
			// The two nulls leave the date range open, unlike the history rows command, which
			// passes dateFrom and dateTo here.
			List<Transaction> accountTransactions = this._bankingRestClient.getAccountTransactionsDescOrder(
				PortalUtil.getHttpServletRequest(resourceRequest), accountId, bankId, null, null, start, delta);
			
			// parsed data
			List<ChartDataJSON> jsonList = new ArrayList<>();
			// convert transaction 2 dto
			if (accountTransactions != null) {
				
				// A null list leaves jsonList empty, so the response still carries empty labels
				// and values lists.
				accountTransactions.stream().forEach(transaction -> {
					
					ChartDataJSON chartDataJSON = new ChartDataJSON();
					Date convertToDate = BaseOBPAPIHelper.convertToDate(transaction.getDetails().getPosted());
					// The posted timestamp becomes a calendar day in the server's default time
					// zone, so which day a transaction near midnight lands on depends on where the
					// server runs.
					chartDataJSON.setDate(convertToDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
					chartDataJSON.setBalanceValue(parseBalance(transaction.getDetails().getNew_balance().getAmount()));
					jsonList.add(chartDataJSON);
				});
			}
			// create seq map, insertion ordering
			final LinkedHashMap<LocalDate, Double> sortedMap = new LinkedHashMap<>();
			// Groups by day. Every element of a group shares the same date, so maxBy sees only
			// ties and keeps the first transaction met in list order; each day therefore charts
			// the balance of whichever of its transactions the client returned first. Sorting the
			// keys puts days oldest first, and the LinkedHashMap keeps that order for the labels
			// and values below.
			jsonList.stream()
					
					.collect(
						Collectors.groupingBy(
							ChartDataJSON::getDate,
							Collectors.maxBy(Comparator.comparing(ChartDataJSON::getDate))
						))
					
					.entrySet().stream()
					.sorted(Map.Entry.comparingByKey(Comparator.naturalOrder()))
					.forEachOrdered(x -> sortedMap.put(x.getKey(), x.getValue().get().getBalanceValue()));
			
			// serialize the resp
			ChartJSON result = new ChartJSON();
			// Labels use the short localized date style of the JVM default locale and follow the
			// map's key order, so each label stays aligned with the value at the same index.
			result.setLabels(
				sortedMap.keySet().stream()
				.collect(ArrayList::new, (m, i) -> m.add(i.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))), ArrayList::addAll));
			result.setValues(sortedMap.values().stream().collect(Collectors.toList()));
			
			// The include calls name both list fields so their contents are written into the
			// output.
			String serialize = JSONFactoryUtil.createJSONSerializer()
					.include("labels")
					.include("values")
					.serialize(result);
			
			PrintWriter printout = resourceResponse.getWriter();
			printout.print(serialize);

		} catch (APIClientException e) {
			
			_log.error("Process Charts resource", e);
			return true;
			
		} catch (IOException e) {
			
			_log.error("Unable to initialize PrintWriter", e);
			return true;
			
		}
		return false;
	}
	
	// Parses the balance text into a double, so "12.50" gives 12.5; text that is not a number is
	// logged and charted as 0.
	private double parseBalance(String balance) {
		
		try {
			
			return Double.parseDouble(balance);
			
		} catch (NumberFormatException e) {
			_log.error(String.format("ERROR: parseBalance(%s); unable to parse to double", balance == null ? "null" : balance.toString()));
		}
		return 0D;
	}
	
	private static Log _log = LogFactoryUtil.getLog(MyAccountChartResourceCommand.class);

    @Reference
	private BankingRestClient _bankingRestClient;
}
