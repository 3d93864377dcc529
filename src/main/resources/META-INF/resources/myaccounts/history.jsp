<%@ include file="/init.jsp" %>

<portlet:resourceURL escapeXml="false" id="/banking/myaccounts/history/table/rows" var="rowsURL">
	<portlet:param name="accountId" value="${accountId}" />
	<portlet:param name="bankId" value="${bankId}" />
</portlet:resourceURL>
<portlet:resourceURL id="/banking/myaccounts/history/print" var="printURL" />

<form id="<portlet:namespace />filter">
	<input name="dateFrom" placeholder="dd/MM/yyyy" />
	<input name="dateTo" placeholder="dd/MM/yyyy" />
	<button type="submit">Filter</button>
</form>

<table>
	<thead>
		<tr><th>Date</th><th>Description</th><th>Amount</th><th>Balance</th></tr>
	</thead>
	<tbody id="<portlet:namespace />rows"></tbody>
</table>

<button id="<portlet:namespace />previous" type="button">Previous</button>
<button id="<portlet:namespace />next" type="button">Next</button>

<form action="${printURL}" method="post" target="_blank">
	<input id="<portlet:namespace />jsonData" name="<portlet:namespace />jsonData" type="hidden" />
	<button type="submit">Print</button>
</form>

<script>
(function() {
	var ns = '<portlet:namespace />';
	var filter = document.getElementById(ns + 'filter');
	var next = document.getElementById(ns + 'next');
	var page = 1;
	var delta = 10;

	function load() {
		var query = {start: page, delta: delta, dateFrom: filter.dateFrom.value, dateTo: filter.dateTo.value};
		var url = '${rowsURL}';

		for (var name in query) {
			url += '&' + ns + name + '=' + encodeURIComponent(query[name]);
		}

		fetch(url, {credentials: 'include'}).then(function(response) {
			return response.json();
		}).then(function(rows) {
			var body = document.getElementById(ns + 'rows');

			body.innerHTML = '';
			rows.forEach(function(row) {
				var tr = body.insertRow();

				[row.date, row.description, row.amount + ' ' + row.currency, row.balance].forEach(function(text) {
					tr.insertCell().textContent = text;
				});
			});
			next.disabled = rows.length < delta;
			document.getElementById(ns + 'jsonData').value = JSON.stringify(rows);
		});
	}

	filter.onsubmit = function(event) {
		event.preventDefault();
		page = 1;
		load();
	};
	document.getElementById(ns + 'previous').onclick = function() {
		if (page > 1) {
			page--;
			load();
		}
	};
	next.onclick = function() {
		page++;
		load();
	};
	load();
})();
</script>
