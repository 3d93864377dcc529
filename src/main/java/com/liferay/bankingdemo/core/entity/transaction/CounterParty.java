/*
 * Read-only counterparty from the owner counterparties call; field names follow OBP's JSON keys,
 * and the routing addresses stay unchecked text.
 */
package com.liferay.bankingdemo.core.entity.transaction;

public class CounterParty {

	public String getName() {
		return name;
	}

	public String getOther_account_routing_address() {
		return other_account_routing_address;
	}

	public String getOther_account_secondary_routing_address() {
		return other_account_secondary_routing_address;
	}

	private String name;
	private String other_account_routing_address;
	private String other_account_secondary_routing_address;

}
