/*
 * Renders a row's action column cell. It looks up the action column configuration bean by name,
 * asks each action for its image URI, tooltip and click listener for the row's item, and lays the
 * images out side by side in an Hbox. Rows whose item is not yet saved get no actions at all.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UISessionUtils;

import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;

/**
 * Renders the actions of the submission board's action column for a saved row item: an image with tooltip each,
 * clickable where the action has a listener.
 */
public class DefaultActionRenderer implements CellRenderer
{
	/**
	 * Spring bean name looked up on every render; the bean must be an ActionColumnConfiguration or
	 * the cast fails.
	 */
	public static final String ACTION_COLUMN = "submissionBoardActionColumn";

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final TypedObject item = (TypedObject) model.getListComponentModel().getValueAt(rowIndex);
		// Unsaved items return before the context is built, which leaves the cell empty.
		if (UISessionUtils.getCurrentSession().getModelService().isNew(item.getObject()))
		{
			return;
		}
		final ListViewAction.Context context = new ListViewAction.Context();
		context.setItem(item);
		final Hbox actions = new Hbox();
		// The bean is fetched for each cell, so every row uses the current action list.
		for (final ListViewAction action : ((ActionColumnConfiguration) SpringUtil.getBean(ACTION_COLUMN)).getActions())
		{
			final Image image = new Image(action.getImageURI(context));
			image.setTooltiptext(action.getTooltip(context));
			final EventListener listener = action.getEventListener(context);
			// An action that returns null, such as an unavailable translate action, still shows
			// its image, just without a click handler.
			if (listener != null)
			{
				image.addEventListener(Events.ON_CLICK, listener);
			}
			actions.appendChild(image);
		}
		parent.appendChild(actions);
	}
}
