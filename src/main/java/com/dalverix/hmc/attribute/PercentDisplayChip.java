/*
 * Display chip that renders a numeric attribute as a whole percent, or "N/A", through
 * PercentFormatter.
 */
package com.dalverix.hmc.attribute;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;

public class PercentDisplayChip extends AbstractFormattingDisplayChip {
	public PercentDisplayChip(final DisplayState displayState, final Chip parent, final String jspURI, final Item item, final String qualifier) {
		super(displayState, parent, jspURI, item, qualifier, new PercentFormatter());
	}

}
