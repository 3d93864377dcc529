package com.liferay.bankingdemo.client;

import aQute.bnd.annotation.metatype.Meta;

/**
 * Where the OBP API is and the DirectLogin credentials that the client signs in with.
 */
@Meta.OCD(id = BankingRestClientConfiguration.PID, name = "OBP API client")
public interface BankingRestClientConfiguration {

	public static final String PID =
		"com.liferay.bankingdemo.client.BankingRestClientConfiguration";

	@Meta.AD(deflt = "http://localhost:8080", required = false, name = "API URL")
	public String url();

	@Meta.AD(required = false, name = "DirectLogin username")
	public String username();

	@Meta.AD(required = false, name = "DirectLogin password", type = Meta.Type.Password)
	public String password();

	@Meta.AD(required = false, name = "DirectLogin consumer key")
	public String consumerKey();

}
