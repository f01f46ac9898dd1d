/* Stand-in for the HMC's action on the items selected in a search result; by default it has no dialog. */
package de.hybris.platform.hmc.util.action;

import de.hybris.platform.hmc.generic.AbstractActionChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.jalo.type.ComposedType;

import java.io.Serializable;
import java.util.Collection;

public abstract class SearchResultAction implements Serializable
{
	private static final long serialVersionUID = 1L;

	public abstract ActionResult perform(ActionEvent actionEvent) throws JaloBusinessException;

	protected Collection<Item> getAllItems(final ActionEvent actionEvent)
	{
		return actionEvent.getItems();
	}

	protected ComposedType getItemType(final ActionEvent actionEvent)
	{
		return actionEvent.getItemType();
	}

	public boolean hasDialogChip(final AbstractActionChip actionChip)
	{
		return false;
	}

	public AbstractActionDialogChip createDialogChip(final Chip parentchip, final AbstractActionChip actionChip)
	{
		return null;
	}
}
