package com.liferay.portal.configuration.metatype.bnd.util;

import aQute.bnd.annotation.metatype.Configurable;

import java.util.Map;

/**
 * Stand-in for Liferay Portal's ConfigurableUtil, handing the work to bnd's Configurable.
 */
public class ConfigurableUtil {

	public static <T> T createConfigurable(Class<T> clazz, Map<?, ?> properties) {
		return Configurable.createConfigurable(clazz, properties);
	}

}
