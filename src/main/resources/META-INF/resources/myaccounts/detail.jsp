<%@ include file="/init.jsp" %>

<portlet:renderURL var="historyURL">
	<portlet:param name="mvcRenderCommandName" value="/banking/myaccounts/history" />
	<portlet:param name="accountId" value="${userAccount.id}" />
	<portlet:param name="bankId" value="${bank.id}" />
</portlet:renderURL>

<h3><c:out value="${userAccount.label}" /> <c:out value="${userAccount.number}" /></h3>

<p><c:out value="${currentBalance}" /> <c:out value="${userAccount.balance.currency}" /></p>
<p><c:out value="${bank.full_name}" /></p>

<c:if test="${not empty IBAN}">
	<p>IBAN <c:out value="${IBAN}" /></p>
</c:if>

<p>
	<c:if test="${not empty redirect}"><a href="<c:out value="${redirect}" />&<portlet:namespace />accountId=<c:out value="${userAccount.id}" />&<portlet:namespace />iban=<c:out value="${IBAN}" />">Back</a></c:if>
	<a href="${historyURL}">History</a>
</p>

<c:if test="${showGraph and hasHistoryData}">
	<portlet:resourceURL escapeXml="false" id="/banking/myaccounts/chart" var="chartURL">
		<portlet:param name="accountId" value="${userAccount.id}" />
		<portlet:param name="bankId" value="${bank.id}" />
		<portlet:param name="start" value="1" />
		<portlet:param name="delta" value="50" />
	</portlet:resourceURL>

	<h4><c:out value="${graphTitle}" /></h4>

	<canvas height="220" id="<portlet:namespace />chart" width="640"></canvas>

	<script>
	fetch('${chartURL}', {credentials: 'include'}).then(function(response) {
		return response.json();
	}).then(function(chart) {
		var canvas = document.getElementById('<portlet:namespace />chart');
		var context = canvas.getContext('2d');
		var max = Math.max.apply(null, chart.values);
		var min = Math.min.apply(null, chart.values);
		var x = function(i) {return 40 + i * (canvas.width - 80) / Math.max(chart.values.length - 1, 1);};
		var y = function(value) {return canvas.height - 30 - (value - min) * (canvas.height - 50) / ((max - min) || 1);};

		context.beginPath();
		chart.values.forEach(function(value, i) {
			context.lineTo(x(i), y(value));
			context.fillText(value, x(i) - 15, y(value) - 6);
			context.fillText(chart.labels[i], x(i) - 15, canvas.height - 8);
		});
		context.stroke();
	});
	</script>
</c:if>
