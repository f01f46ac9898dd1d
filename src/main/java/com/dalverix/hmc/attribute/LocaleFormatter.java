/*
 * Formatter that replaces a String ISO code with the display name SystemLocalesService returns for
 * it; any other value falls back to its string form.
 */
package com.dalverix.hmc.attribute;

import com.dalverix.core.locale.SystemLocalesService;

import org.apache.log4j.Logger;

/**
 * Will replace iso code with  locale display name.
 *
 */
class LocaleFormatter implements AttributeValueFormatter {
	private static final Logger LOGGER = Logger.getLogger(LocaleFormatter.class);

	private final SystemLocalesService systemLocalesService;

	public LocaleFormatter(SystemLocalesService systemLocalesService) {
		this.systemLocalesService = systemLocalesService;
	}

	@Override
	public String fromatValue(final Object value) {
		if(value instanceof String) {
			return systemLocalesService.getIsoCodeHybrisDisplayName((String) value);
		}
		else {
			// Non-string values, null included, are logged and shown through String.valueOf, so
			// null displays as "null".
			LOGGER.warn(String.format("Could not render '%s' as it's not a string", value));
			return String.valueOf(value);
		}
	}
}
