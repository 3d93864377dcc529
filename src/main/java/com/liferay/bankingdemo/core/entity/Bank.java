/*
 * Read-only bank from OBP's /banks/{id} answer; field names follow its JSON keys, such as
 * full_name.
 */
package com.liferay.bankingdemo.core.entity;

public class Bank {

	public String getId() {
		return id;
	}

	public String getShort_name() {
		return short_name;
	}

	public String getFull_name() {
		return full_name;
	}

	private String id;
	private String short_name;
	private String full_name;

}
