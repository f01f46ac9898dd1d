/*
 * Turns the cockpit wizard's context into the list of item models the wizard acts on. The
 * "singleItem" attribute picks the source: when it is Boolean.TRUE, the single item of the stored
 * list-view action context is used; otherwise the browser model's current selection is used.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.google.common.base.Preconditions;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public final class ItemsUtil
{
	/**
	 * Context attribute holding the ListViewAction.Context that both branches read items from.
	 */
	private static final String ACTION_CONTEXT = "actionContext";
	private static final String SINGLE_ITEM = "singleItem";

	/**
	 * default constructor
	 */
	private ItemsUtil()
	{
		// forbid creation an instance of this class
	}


	public static List<ItemModel> getSelectedItems(final Wizard wizard)
	{
		final WizardContext context = wizard.getWizardContext();
		final List<ItemModel> itemModels = new ArrayList<ItemModel>();
		// Any value other than Boolean.TRUE, including null or an absent attribute, takes the
		// multi-item branch; an empty browser selection then yields an empty list.
		if (!Boolean.TRUE.equals(context.getAttribute(SINGLE_ITEM)))
		{
			final List<TypedObject> objectItems = ((ListViewAction.Context) context.getAttribute(ACTION_CONTEXT))
					.getBrowserModel().getSelectedItems();
			for (final TypedObject obj : objectItems)
			{
				itemModels.add((ItemModel) obj.getObject());
			}
		}
		else
		{
			final TypedObject objectItem = ((ListViewAction.Context) context.getAttribute(ACTION_CONTEXT)).getItem();
			// Throws IllegalArgumentException when the action context has no item, so single-item
			// mode never returns an empty list.
			Preconditions.checkArgument(objectItem != null);
			itemModels.add((ItemModel) objectItem.getObject());
		}
		return itemModels;
	}
}
