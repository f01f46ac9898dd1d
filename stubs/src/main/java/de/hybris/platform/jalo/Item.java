/* Stand-in for the platform's jalo item: the type hierarchy and the PK (set by the host), by which the model service finds the item's model. */
package de.hybris.platform.jalo;

import de.hybris.platform.core.PK;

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
}
