/* Stand-in for the HMC's dialog chip of an action: its page and the request's events, by parameter name. */
package de.hybris.platform.hmc.util.action;

import de.hybris.platform.hmc.generic.AbstractActionChip;
import de.hybris.platform.hmc.webchips.Chip;

import java.util.Map;

public abstract class AbstractActionDialogChip extends Chip
{
	protected AbstractActionDialogChip(final Chip parentchip, final AbstractActionChip actionChip)
	{
		super(null, parentchip);
	}

	public abstract String getJSPURI();

	public void processEvents(final Map events)
	{
	}
}
