package com.liferay.bankingdemo.core.exception;

/**
 * A call to the OBP API failed or was not answered with a 2xx status.
 */
public class APIClientException extends Exception {

	public APIClientException(String message) {
		super(message);
	}

	public APIClientException(String message, Throwable cause) {
		super(message, cause);
	}

}
