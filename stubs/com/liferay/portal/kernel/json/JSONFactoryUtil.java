package com.liferay.portal.kernel.json;

import jodd.json.JsonParser;

/**
 * Stand-in for Liferay Portal's JSONFactoryUtil, handing the work to jodd-json.
 */
public class JSONFactoryUtil {

	public static JSONSerializer createJSONSerializer() {
		return new JSONSerializer();
	}

	public static <T> T looseDeserialize(String json, Class<T> clazz) {
		return new JsonParser().parse(json, clazz);
	}

}
