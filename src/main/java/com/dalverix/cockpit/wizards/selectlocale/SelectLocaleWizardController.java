/*
 * Runs the last step of the locale selection wizard: the chosen target languages, the selected
 * items and the action type stored in the wizard context go to the inherited execute step. When
 * the wizard was opened for a single item, the browser is then refreshed for that item. Page
 * validation keeps the user on the locale page until at least one locale is picked. Both methods
 * read context attributes whose keys are the public constants here.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.google.common.base.Preconditions;
import com.dalverix.cockpit.utils.TranslateActionType;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.wizards.Message;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.util.resource.Labels;

public class SelectLocaleWizardController
		extends AbstractJobPageController
{
	public static final String SELECTED_LOCALES = "selectedItems";
	public static final String PAGE_NAME = "chooseLocalePage";
	public static final String ACTION_CONTEXT = "actionContext";
	public static final String ACTION_TYPE = "actionType";
	public static final String SINGLE_ITEM = "singleItem";

	private static final String WIZARD_ERROR = "smartlingcockpit.wizard.error";
	private static final String ALL_LOCALES_LIST = "allLocalesList";

	private static final Logger LOGGER = Logger.getLogger(SelectLocaleWizardController.class);

	/**
	 * Throws IllegalArgumentException from the precondition when no items are selected, before
	 * execute runs. The browser update runs only after execute returns, and only when the
	 * singleItem attribute is exactly Boolean.TRUE, so a missing attribute skips it.
	 */
	public void done(final Wizard wizard, final WizardPage stepPage)
			throws WizardConfirmationException
	{
		final WizardContext context = wizard.getWizardContext();
		final List<LanguageModel> selectedLocales = getLocales(context);
		final List<ItemModel> selectedItems = ItemsUtil.getSelectedItems(wizard);

		Preconditions.checkArgument(!selectedItems.isEmpty());
		execute(selectedLocales, selectedItems, (TranslateActionType) context.getAttribute(ACTION_TYPE));
		if (Boolean.TRUE.equals(context.getAttribute(SINGLE_ITEM)))
		{
			final ListViewAction.Context viewContext = (ListViewAction.Context) context.getAttribute(ACTION_CONTEXT);
			updateBrowser(viewContext.getItem());
		}
	}

	@Override
	public boolean validate(final Wizard wizard, final WizardPage page)
	{
		if (PAGE_NAME.equals(page.getId()))
		{
			final Object selected = wizard.getWizardContext().getAttribute(SELECTED_LOCALES);
			// Only null or an empty collection blocks the page. A non-null value that is not a
			// collection passes, and pages with other ids are never checked.
			if (selected == null || ((selected instanceof Collection) && ((Collection<?>) selected).isEmpty()))
			{
				wizard.addMessage(new Message(2, Labels.getLabel(WIZARD_ERROR), ALL_LOCALES_LIST));
				return false;
			}
		}

		return true;
	}
}
