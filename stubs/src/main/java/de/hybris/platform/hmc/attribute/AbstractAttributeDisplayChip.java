/* Stand-in for the HMC's chip that shows one attribute of an item: the value is the attribute's value on the item's model. */
package de.hybris.platform.hmc.attribute;

import de.hybris.platform.core.Registry;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.servicelayer.model.ModelService;

public abstract class AbstractAttributeDisplayChip extends Chip
{
	private final Item item;
	private final String qualifier;

	protected AbstractAttributeDisplayChip(final DisplayState displayState, final Chip parent, final String jspURI, final Item item,
			final String qualifier)
	{
		super(displayState, parent);
		this.item = item;
		this.qualifier = qualifier;
	}

	public Object getValue()
	{
		final ModelService modelService = Registry.getApplicationContext().getBean("modelService", ModelService.class);
		return modelService.getAttributeValue(modelService.get(item), qualifier);
	}

	public String getDisplayValue()
	{
		return String.valueOf(getValue());
	}
}
