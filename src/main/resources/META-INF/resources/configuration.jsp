<%@ include file="/init.jsp" %>

<%@ page import="com.liferay.bankingdemo.accounts.portlet.config.MyAccountViewConfiguration" %>

<%
MyAccountViewConfiguration configuration = (MyAccountViewConfiguration)request.getAttribute(MyAccountViewConfiguration.class.getName());

boolean showGraph = Boolean.valueOf(portletPreferences.getValue("showGraph", String.valueOf(configuration.showGraph())));
boolean viewAllAccounts = Boolean.valueOf(portletPreferences.getValue("viewAllAccounts", String.valueOf(configuration.viewAllAccounts())));
%>

<liferay-portlet:actionURL portletConfiguration="true" var="configurationActionURL" />

<form action="${configurationActionURL}" method="post">
	<label>
		<input name="<portlet:namespace />showGraphCheckBox" type="checkbox" value="true" <%= showGraph ? "checked" : "" %> />
		<fmt:message key="configuration.name.myaccount.showgraph" />
	</label>
	<label>
		<input name="<portlet:namespace />viewAllAccountsCheckBox" type="checkbox" value="true" <%= viewAllAccounts ? "checked" : "" %> />
		<fmt:message key="configuration.name.myaccount.viewallacounts" />
	</label>
	<button type="submit">Save</button>
</form>
