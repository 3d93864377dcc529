package com.liferay.portal.kernel.log;

/**
 * Stand-in for Liferay Portal's LogFactoryUtil.
 */
public class LogFactoryUtil {

	public static Log getLog(Class<?> clazz) {
		return new Log(clazz.getName());
	}

}
