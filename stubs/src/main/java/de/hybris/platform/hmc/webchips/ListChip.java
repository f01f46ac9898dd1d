/* Stand-in for the HMC's list chip: the entries the user selected (the host fills the list). */
package de.hybris.platform.hmc.webchips;

import de.hybris.platform.hmc.generic.GenericItemListEntryChip;

import java.util.ArrayList;
import java.util.List;

public class ListChip extends Chip
{
	private final List<GenericItemListEntryChip> selectedListEntries = new ArrayList<>();

	public ListChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}

	public List<GenericItemListEntryChip> getSelectedListEntries()
	{
		return selectedListEntries;
	}
}
