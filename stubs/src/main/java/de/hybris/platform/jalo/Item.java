/*
 * Stand-in for the platform's jalo item: the type hierarchy and the PK (set by the host), by which the
 * model service finds the item's model; the jalo stand-ins answer from that model.
 */
package de.hybris.platform.jalo;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

public abstract class Item
{
	private PK pk;

	public PK getPK()
	{
		return pk;
	}

	public void setPK(final PK pk)
	{
		this.pk = pk;
	}

	/** The model that this item's PK stands for. */
	public <T extends ItemModel> T getModel()
	{
		return Registry.getApplicationContext().getBean("modelService", ModelService.class).get(this);
	}

	/** The given jalo item standing for the model; null for no model. */
	public static <T extends Item> T forModel(final T item, final ItemModel model)
	{
		if (model == null)
		{
			return null;
		}
		item.setPK(model.getPk());
		return item;
	}
}
