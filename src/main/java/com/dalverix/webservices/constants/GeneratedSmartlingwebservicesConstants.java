/*
 * Declares the extension name constant; the protected constructor allows subclassing but blocks
 * direct instantiation from other packages.
 */
package com.dalverix.webservices.constants;

/**
 *
 * @deprecated use constants in {@link SmartlingwebservicesConstants}
 */
@Deprecated
@SuppressWarnings({"unused","cast","PMD"})
public class GeneratedSmartlingwebservicesConstants
{
	public static final String EXTENSIONNAME = "smartlingwebservices";

	protected GeneratedSmartlingwebservicesConstants()
	{
	}
	
	
}
