/*
 * Supplies the fixed string "testoutput" through a static method that takes no input and touches
 * no state.
 */
package com.dalverix.webservices;

import org.apache.log4j.Logger;

public class SmartlingwebservicesWebHelper {

	private static final Logger LOG = Logger.getLogger(SmartlingwebservicesWebHelper.class.getName());
	
	public static final String getTestOutput() {
        return "testoutput";
    }

	
}
