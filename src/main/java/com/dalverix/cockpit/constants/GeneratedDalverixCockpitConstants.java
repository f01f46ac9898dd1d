package com.dalverix.cockpit.constants;

/**
 * Global class for all DalverixCockpit constants. You can add global constants for your extension into this class.
 */
@SuppressWarnings("PMD")
@Deprecated
public class GeneratedDalverixCockpitConstants
{
	public static final String EXTENSIONNAME = "smartlingcockpit";

	protected GeneratedDalverixCockpitConstants()
	{
	}
}
