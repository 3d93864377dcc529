package com.liferay.portal.kernel.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for Liferay Portal's Log, writing to java.util.logging.
 */
public class Log {

	/**
	 * Unlike Liferay's Log, only error is offered.
	 */
	public Log(String name) {
		_logger = Logger.getLogger(name);
	}

	public void error(Object message) {
		_logger.severe(String.valueOf(message));
	}

	public void error(Object message, Throwable throwable) {
		_logger.log(Level.SEVERE, String.valueOf(message), throwable);
	}

	private final Logger _logger;

}
