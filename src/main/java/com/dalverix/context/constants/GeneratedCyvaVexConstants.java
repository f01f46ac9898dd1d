package com.dalverix.context.constants;

/**
 * Global class for all CyvaVex constants. You can add global constants for your extension into this class.
 */
@Deprecated
public class GeneratedCyvaVexConstants
{
	public static final String EXTENSIONNAME = "cyvavex";
	
	protected GeneratedCyvaVexConstants()
	{
		//empty
	}
	
	
}
