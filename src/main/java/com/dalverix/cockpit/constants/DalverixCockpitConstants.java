package com.dalverix.cockpit.constants;

/**
 * Global class for all DalverixCockpit constants. You can add global constants for your extension into this class.
 */
@SuppressWarnings("PMD")
public final class DalverixCockpitConstants extends GeneratedDalverixCockpitConstants
{
	public static final String EXTENSIONNAME = "smartlingcockpit";

	public static final String CSS_FLOAT_RIGHT = "float: right";

	private DalverixCockpitConstants()
	{
		//empty to avoid instantiating this constant class
	}
}
