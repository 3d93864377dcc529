package com.liferay.portal.configuration.metatype.annotations;

/**
 * Stand-in for Liferay Portal's ExtendedObjectClassDefinition.
 */
public @interface ExtendedObjectClassDefinition {

	public Scope scope();

	public enum Scope {

		PORTLET_INSTANCE

	}

}
