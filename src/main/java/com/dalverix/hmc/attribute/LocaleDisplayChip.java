/*
 * Display chip that shows a locale ISO code attribute as a name, using a LocaleFormatter backed by
 * the systemLocalesService bean.
 */
package com.dalverix.hmc.attribute;

import com.dalverix.core.locale.SystemLocalesService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;

public class LocaleDisplayChip extends AbstractFormattingDisplayChip {
	public LocaleDisplayChip(final DisplayState displayState, final Chip parent, final String jspURI, final Item item, final String qualifier) {
		super(displayState, parent, jspURI, item, qualifier, new LocaleFormatter(systemLocalesService()));
	}

	private static SystemLocalesService systemLocalesService() {
		// Fetched from the Spring application context each time a chip is constructed.
		return Registry.getApplicationContext().getBean("systemLocalesService", SystemLocalesService.class);
	}
}
