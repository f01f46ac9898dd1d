/*
 * Combines a wrapped action column configuration with extra actions, putting the wrapped actions
 * first and then the extras in their collection's iteration order.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.components.listview.ListViewAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Action column configuration that adds extra actions after the actions of the wrapped one.
 */
public class ActionColumnConfigurationWrapper extends ActionColumnConfiguration
{
	private final ActionColumnConfiguration wrappedConfiguration;
	/**
	 * Empty by default, so getActions works before any setter call.
	 */
	private Collection<ListViewAction> extraActions = Collections.emptyList();

	public ActionColumnConfigurationWrapper(final ActionColumnConfiguration wrappedConfiguration)
	{
		this.wrappedConfiguration = wrappedConfiguration;
	}

	@Override
	public List<ListViewAction> getActions()
	{
		// A new list is built on each call, so a caller that adds to it changes neither the
		// wrapped configuration nor extraActions.
		final List<ListViewAction> actions = new ArrayList<>();
		// A null wrapped configuration yields only the extras.
		if (wrappedConfiguration != null)
		{
			actions.addAll(wrappedConfiguration.getActions());
		}
		actions.addAll(extraActions);
		return actions;
	}

	public Collection<ListViewAction> getExtraActions()
	{
		return extraActions;
	}

	public void setExtraActions(final Collection<ListViewAction> extraActions)
	{
		this.extraActions = extraActions;
	}
}
