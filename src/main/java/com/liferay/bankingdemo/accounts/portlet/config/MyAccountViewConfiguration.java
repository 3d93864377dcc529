/*
 * Describes two per-portlet-instance boolean settings, read through OSGi metatype: whether to show
 * a graph and whether to view all accounts.
 */
package com.liferay.bankingdemo.accounts.portlet.config;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * With PORTLET_INSTANCE scope, each placed instance of the portlet can hold its own values.
 */
@ExtendedObjectClassDefinition(
	scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE
)
@Meta.OCD(
	id = MyAccountViewConfiguration.PID, name = "configuration.name.myaccountview"
)
public interface MyAccountViewConfiguration {
	/**
	 * Configuration PID shared with the configuration action's component annotation, which binds
	 * the two together.
	 */
	public static final String PID =
		"com.liferay.bankingdemo.accounts.portlet.MyAccountViewConfiguration";

	/**
	 * The default "true" applies when no value has been stored.
	 */
	@Meta.AD(
	deflt = "true", required = false, type = Meta.Type.Boolean,
	name = "configuration.name.myaccount.showgraph",
	description = "configuration.name.myaccount.showgraph.description"
	)
	public Boolean showGraph();

	@Meta.AD(
			deflt = "false", required = false, type = Meta.Type.Boolean,
			name = "configuration.name.myaccount.viewallacounts",
			description = "configuration.name.myaccount.viewallacounts.description"
	)
	public Boolean viewAllAccounts();
}
