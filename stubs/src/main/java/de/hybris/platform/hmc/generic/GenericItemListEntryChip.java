/* Stand-in for the HMC's list entry chip of one item. */
package de.hybris.platform.hmc.generic;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;

public class GenericItemListEntryChip extends Chip
{
	private final Item item;

	public GenericItemListEntryChip(final DisplayState displayState, final Chip parent, final Item item)
	{
		super(displayState, parent);
		this.item = item;
	}

	public Item getItem()
	{
		return item;
	}
}
