/* Stand-in for the HMC's editor chip that offers a choice of values. */
package de.hybris.platform.hmc.attribute;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.List;

public abstract class SelectLayoutChip extends Chip
{
	protected SelectLayoutChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}

	protected abstract List getAllValues();

	protected String toString(final Object value)
	{
		return String.valueOf(value);
	}
}
