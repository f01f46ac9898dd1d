/*
 * Base for HMC search-result actions that work on typed models. perform checks that the selected
 * item type's jalo class fits the class given at construction, gathers the selected items and
 * converts each one to a model through the ModelService. It then passes that collection to the
 * subclass's doPerform. An unsupported type is logged and the action fails, and an empty selection
 * is canceled, so doPerform is only reached with a non-empty selection. The ok, failed and
 * canceled helpers build results whose message is a key that HMCHelper translates.
 */
package com.dalverix.hmc;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.hmc.HMCHelper;
import de.hybris.platform.hmc.util.action.ActionEvent;
import de.hybris.platform.hmc.util.action.ActionResult;
import de.hybris.platform.hmc.util.action.SearchResultAction;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.jalo.type.ComposedType;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public abstract class TypeSafeSearchResultAction<T extends ItemModel> extends SearchResultAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(TypeSafeSearchResultAction.class);
	private final ModelService modelService;
	/**
	 * Jalo class that the selected type must be, or extend, for perform to go ahead.
	 */
	private final Class<?> itemJaloClass;
	
	protected TypeSafeSearchResultAction(ModelService modelService, Class<?> itemJaloClass) {
		this.modelService = modelService;
		this.itemJaloClass = itemJaloClass;
	};

	@Override
	public ActionResult perform(final ActionEvent actionEvent) throws JaloBusinessException
	{
		if(itemTypeSupported(actionEvent)) {
			final Collection<Item> allItems = getAllItems(actionEvent);
			if (allItems.isEmpty()) {
				return canceled("dalverix.hmc.action.no_items_selected");
			}
			return doPerform(toModels(allItems));
		}
		LOGGER.error(String.format("Action %s does not support otems of type %s", getClass().getSimpleName(), getItemType(actionEvent)));
		return failed("dalverix.hmc.action.type_not_supported");
	}
	
	private boolean itemTypeSupported(ActionEvent actionEvent) {
		final ComposedType itemType = getItemType(actionEvent);
		// A selected type whose jalo class extends itemJaloClass passes, while an unrelated class
		// makes perform log and fail.
		return itemJaloClass.isAssignableFrom(itemType.getJaloClass());
	}

	/**
	 * Converts itemSelection to itemModelList 
	 */
	protected Collection<T> toModels(Collection<Item> itemSelection) {
		final Collection<T> itemModels = new ArrayList<T>();
		for (final Object itemObject : itemSelection) {
			// Each jalo item is replaced by its model, and the ArrayList keeps the order in which
			// the selection iterates.
			itemModels.add(modelService.get(itemObject));
		}
		return itemModels;
	}

	protected abstract ActionResult doPerform(Collection<T> itemModelList);

	/**
	 * @param status result status
	 * @param msg result message key
	 */
	private static ActionResult result(final int status, final String msg)
	{
		// The message key is turned into localized text before the result is built.
		return new ActionResult(status, HMCHelper.getLocalizedString(msg), false);
	}

	protected static ActionResult ok(final String msg)
	{
		return result(0, msg);
	}

	protected static ActionResult failed(final String msg)
	{
		return result(1, msg);
	}

	protected static ActionResult canceled(final String msg)
	{
		return result(2, msg);
	}
}
