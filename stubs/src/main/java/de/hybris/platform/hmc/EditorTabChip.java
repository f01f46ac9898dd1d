/* Stand-in for the HMC's editor tab chip: only the type is used here. */
package de.hybris.platform.hmc;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public abstract class EditorTabChip extends Chip
{
	protected EditorTabChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
