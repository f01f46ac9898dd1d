package com.dalverix.context.constants;

/**
 * Global class for all CyvaVex constants. You can add global constants for your extension into this class.
 */
public final class CyvaVexConstants extends GeneratedCyvaVexConstants
{
    public static final String EXTENSIONNAME = "cyvavex";

    public static final String CONFIG_CONTEXT_HTML_HOST = "dalverix.context.html.host";
    public static final String CONFIG_CONTEXT_HTML_SECURE_PORT = "dalverix.context.html.securePort";
    public static final String DALVERIX_CONTEXT_FOLDER = "dalverix-context";
    public static final String CONTEXT_FILE_EXTENSION = ".html";

    public static final String DEFAULT_HTTP_SCHEME = "https";
    public static final String DEFAULT_CONTEXT_HOST = "localhost";
    public static final int DEFAULT_CONTEXT_SECURE_PORT = 9002;

	private CyvaVexConstants()
	{
		//empty
	}
	
}
