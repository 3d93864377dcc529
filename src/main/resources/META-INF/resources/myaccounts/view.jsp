<%@ include file="/init.jsp" %>

<portlet:renderURL escapeXml="false" var="currentURL" />
<portlet:resourceURL escapeXml="false" id="/banking/myaccounts/resource" var="accountsURL" />
<portlet:renderURL escapeXml="false" var="detailURL">
	<portlet:param name="mvcRenderCommandName" value="/banking/myaccounts/detail" />
	<portlet:param name="redirect" value="${currentURL}" />
</portlet:renderURL>

<ul data-iban="<c:out value="${iban}" />" data-selected="<c:out value="${accountId}" />" id="<portlet:namespace />accounts"></ul>

<script>
(function() {
	var ns = '<portlet:namespace />';
	var list = document.getElementById(ns + 'accounts');
	var viewAll = ${viewAllAccounts};

	fetch('${accountsURL}', {credentials: 'include'}).then(function(response) {
		return response.json();
	}).then(function(accounts) {
		accounts.forEach(function(account, i) {
			var selected = list.dataset.selected ? account.id === list.dataset.selected : i === 0;

			if (!viewAll && !selected) {
				return;
			}

			var item = document.createElement('li');
			var link = document.createElement('a');

			link.href = '${detailURL}&' + ns + 'accountId=' + encodeURIComponent(account.id) + '&' + ns + 'bankId=' + encodeURIComponent(account.bank_id);
			link.textContent = account.label + ' ' + account.number + ': ' + account.balance.amount + ' ' + account.balance.currency;
			item.appendChild(link);

			if (selected && list.dataset.iban) {
				item.appendChild(document.createTextNode(' IBAN ' + list.dataset.iban));
			}

			list.appendChild(item);
		});
	});
})();
</script>
