/* Stand-in for the HMC's action event: the type shown in the search result and the items selected there. */
package de.hybris.platform.hmc.util.action;

import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.type.ComposedType;

import java.util.Collection;

public class ActionEvent
{
	private final ComposedType itemType;
	private final Collection<Item> items;

	public ActionEvent(final ComposedType itemType, final Collection<Item> items)
	{
		this.itemType = itemType;
		this.items = items;
	}

	public ComposedType getItemType()
	{
		return itemType;
	}

	public Collection<Item> getItems()
	{
		return items;
	}
}
