/* Stand-in for the cockpit's action column configuration: the actions of a list view column. */
package de.hybris.platform.cockpit.components.listview;

import java.util.ArrayList;
import java.util.List;

public class ActionColumnConfiguration
{
	private List<ListViewAction> actions = new ArrayList<>();

	public List<ListViewAction> getActions()
	{
		return actions;
	}

	public void setActions(final List<ListViewAction> actions)
	{
		this.actions = actions;
	}
}
