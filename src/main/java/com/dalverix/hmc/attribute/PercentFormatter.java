/*
 * Formatter that turns a Number into its integer part followed by " %", so 42.7 becomes "42 %".
 */
package com.dalverix.hmc.attribute;

import com.dalverix.core.constants.SolvaDexConstants;

import org.apache.log4j.Logger;

/**
 * Will add percent character to integer
 *
 */
class PercentFormatter implements AttributeValueFormatter {
	private static final Logger LOGGER = Logger.getLogger(PercentFormatter.class);
	private static final String NOT_AVAILABLE = "N/A";

	@Override
	public String fromatValue(Object value) {
		if (value instanceof Number) {
			Number percent = ((Number) value);
			// Both the sentinel constant and any non-numeric value, null included, render as
			// "N/A".
			if(percent.intValue() == SolvaDexConstants.NOT_AVAILABLE) {
				return NOT_AVAILABLE;
			}
			return new StringBuilder(String.valueOf(percent.intValue())).append(" %").toString();
		}
		else {
			LOGGER.warn(String.format("Could not render '%s' as it's not numeric", value));
			return NOT_AVAILABLE;
		}

    }
}
