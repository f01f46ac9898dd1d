/* Stand-in for the HMC's display state of the current request: gives texts for message keys from the platform's localization. */
package de.hybris.platform.hmc.webchips;

import de.hybris.platform.util.localization.Localization;

public class DisplayState
{
	private static final ThreadLocal<DisplayState> CURRENT = new ThreadLocal<>();

	public static DisplayState getCurrent()
	{
		return CURRENT.get();
	}

	public static void setCurrent(final DisplayState displayState)
	{
		CURRENT.set(displayState);
	}

	public String getLocalizedString(final String key)
	{
		return Localization.getLocalizedString(key);
	}
}
