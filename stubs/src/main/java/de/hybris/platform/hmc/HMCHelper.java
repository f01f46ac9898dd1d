/* Stand-in for the HMC's helper: texts for message keys from the current display state. */
package de.hybris.platform.hmc;

import de.hybris.platform.hmc.webchips.DisplayState;

public final class HMCHelper
{
	private HMCHelper()
	{
	}

	public static String getLocalizedString(final String key)
	{
		return DisplayState.getCurrent().getLocalizedString(key);
	}
}
