package com.dalverix.core.submission.adapter;

import de.hybris.platform.core.model.ItemModel;

/**
 * The resolver is responsible for obtaining a human-friendly item name.
 */
public interface ItemNameResolver
{
	/**
	 * Returns a name of the item.
	 *
	 * @param item the item to obtain the name for
	 * @return the name or <code>null</code> if no name could be resolved for an item
	 */
	String getNameFor(ItemModel item);
}
