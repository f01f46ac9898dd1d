/* Stand-in for the HMC's editor menu chip: only the type is used here. */
package de.hybris.platform.hmc;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public abstract class AbstractEditorMenuChip extends Chip
{
	protected AbstractEditorMenuChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
