/* Stand-in for the HMC's toolbar action chip: only the type is used here. */
package de.hybris.platform.hmc.generic;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public class ToolbarActionChip extends Chip
{
	public ToolbarActionChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
