package com.dalverix.webservices.constants;

/**
 * Global class for all Smartlingwebservices constants. You can add global constants for your extension into this class.
 */
public class SmartlingwebservicesConstants extends GeneratedSmartlingwebservicesConstants
{
	public static final String EXTENSIONNAME = "smartlingwebservices";
	
	private SmartlingwebservicesConstants()
	{
		//empty to avoid instantiating this constant class
	}
	
}
