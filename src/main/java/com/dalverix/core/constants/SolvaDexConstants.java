/*
 * Final holder for solvadex constants that cannot be instantiated; it adds to the type codes
 * and enumeration values it inherits.
 */
package com.dalverix.core.constants;

/**
 * Global class for all Solvadex constants.
 */
public final class SolvaDexConstants extends GeneratedSolvaDexConstants
{

	private SolvaDexConstants()
	{
		//empty to avoid instantiating this constant class
	}

	/**
	 * Negative sentinel for a value that is not available.
	 */
	public static final int NOT_AVAILABLE = -1;
	/**
	 * Redeclares the inherited field with the same value and hides it; both references yield the
	 * same string.
	 */
	public static final String EXTENSIONNAME = "solvadex";
	public static final String DATA_XSD_PATH = "/solvadex/data.xsd";
	public static final String DTO_PACKAGE_NAME = "com.dalverix.core.dto";
	public static final String FILE_ENCODING = "UTF-8";
	public static final Double SUBMISSION_INITIAL_PROGRESS = 0.0D;
	public static final String DEFAULT_CONFIG_PROFILE = "default";
	public static final String DALVERIX_USER = "dalverix";
	public static final String DALVERIX_TRANSLATION_MANAGER_GROUP = "dalverixTranslationManager";
}
