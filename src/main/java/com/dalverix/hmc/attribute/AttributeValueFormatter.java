package com.dalverix.hmc.attribute;

public interface AttributeValueFormatter {
	/**
	 * Formats some value for display
	 */
	String fromatValue(Object value);
}
