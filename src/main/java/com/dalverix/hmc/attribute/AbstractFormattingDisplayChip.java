/*
 * Base display chip that renders an attribute by passing its raw value to an
 * AttributeValueFormatter. Subclasses only choose a formatter and hand it to this constructor.
 */
package com.dalverix.hmc.attribute;

import de.hybris.platform.hmc.attribute.AbstractAttributeDisplayChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;

/**
 * Display chips responsibility is to render attribute value in hmc attribute sections.
 * 
 */
public abstract class AbstractFormattingDisplayChip extends AbstractAttributeDisplayChip {

	private final AttributeValueFormatter formatter;

	public AbstractFormattingDisplayChip(final DisplayState displayState, final Chip parent, final String jspURI, final Item item, final String qualifier, AttributeValueFormatter formatter) {
		super(displayState, parent, jspURI, item, qualifier);
		this.formatter = formatter;
	}

	@Override
	public String getDisplayValue() {
		// The parent chip supplies the value, and the formatter alone decides the text that is
		// shown.
		return formatter.fromatValue(getValue());
	}

	
}
