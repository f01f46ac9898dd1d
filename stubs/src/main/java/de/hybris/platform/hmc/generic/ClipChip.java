/* Stand-in for the HMC's section (clip) chip: only the type is used here. */
package de.hybris.platform.hmc.generic;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public class ClipChip extends Chip
{
	public ClipChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
