package com.liferay.bankingdemo.core.helper;

import java.time.Instant;
import java.util.Date;

public class BaseOBPAPIHelper {

	// OBP timestamps are ISO-8601 instants in UTC, such as 2026-11-03T09:15:00Z.
	public static Date convertToDate(String date) {
		return Date.from(Instant.parse(date));
	}

}
