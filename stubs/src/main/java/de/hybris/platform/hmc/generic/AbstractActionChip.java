/* Stand-in for the HMC's chip of an action on a list: its parent is that list chip. */
package de.hybris.platform.hmc.generic;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public class AbstractActionChip extends Chip
{
	public AbstractActionChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
