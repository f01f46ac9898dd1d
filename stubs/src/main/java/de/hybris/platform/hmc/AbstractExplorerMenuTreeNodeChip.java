/* Stand-in for the HMC's explorer tree node chip: only the type is used here. */
package de.hybris.platform.hmc;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

public abstract class AbstractExplorerMenuTreeNodeChip extends Chip
{
	protected AbstractExplorerMenuTreeNodeChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}
}
