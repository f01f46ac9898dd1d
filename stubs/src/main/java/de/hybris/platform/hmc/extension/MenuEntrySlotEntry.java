/* Stand-in for the HMC's menu entry of an extension: only the type is used here. */
package de.hybris.platform.hmc.extension;

public class MenuEntrySlotEntry
{
}
