<%@ include file="/init.jsp" %>

<p>The account data could not be loaded. Please try again later.</p>
