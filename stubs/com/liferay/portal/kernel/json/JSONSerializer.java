package com.liferay.portal.kernel.json;

import jodd.json.JsonSerializer;

/**
 * Stand-in for Liferay Portal's JSONSerializer: jodd-json's JsonSerializer, which writes
 * collection fields only when they are named in include.
 */
public class JSONSerializer {

	public JSONSerializer include(String field) {
		_jsonSerializer.include(field);

		return this;
	}

	public String serialize(Object target) {
		return _jsonSerializer.serialize(target);
	}

	private final JsonSerializer _jsonSerializer = new JsonSerializer();

}
