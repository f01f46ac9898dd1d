/*
 * Supplies a static method that always returns one fixed test string, alongside a class logger.
 */
package com.dalverix.webservices;

import org.apache.log4j.Logger;

public class SmartlingwebservicesWebHelper {
	
	@SuppressWarnings("unused")
	private static final Logger LOG = Logger.getLogger(SmartlingwebservicesWebHelper.class.getName());
	
	public static final String getTestOutput() {
		return "testoutput";
	}

}
