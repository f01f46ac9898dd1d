/*
 * List view action on submission rows. On click it asks the submission service to force-update the
 * item for a submission, either for the clicked row or for every selected row, skipping rows whose
 * object is not a SubmissionModel. After a multi-select run the browser model refreshes its items,
 * which the single-row listener does not do. The single-row icon is always the available image,
 * while the multi-select icon and listener depend on a non-empty selection.
 */
package com.dalverix.cockpit.components.listview.impl;

import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;

import java.util.List;

import javax.annotation.Resource;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menupopup;

/**
 * Action of the submission board: applies the translation of a submission, or of the selected submissions, to
 * their items.
 */
public class SubmissionAction implements ListViewAction
{
	/**
	 * Supplies the images and tooltip; must be set before rendering.
	 */
	private TranslateActionType actionType;

	@Resource
	private SubmissionService submissionService;

	@Override
	public String getImageURI(final Context context)
	{
		return actionType.getImageAvaliable();
	}

	@Override
	public String getMultiSelectImageURI(final Context context)
	{
		return context.getBrowserModel().getSelectedItems().isEmpty() ? actionType.getImageUnavaliable()
				: actionType.getImageAvaliable();
	}

	@Override
	public EventListener getEventListener(final Context context)
	{
		// A listener is always returned, and the context item is read only when the click happens.
		return event -> apply(context.getItem());
	}

	@Override
	public EventListener getMultiSelectEventListener(final Context context)
	{
		final List<TypedObject> selectedItems = context.getBrowserModel().getSelectedItems();
		// An empty selection gives no listener, which matches the unavailable image from
		// getMultiSelectImageURI.
		if (selectedItems.isEmpty())
		{
			return null;
		}
		return event -> {
			// Each selected row is applied in list order, then updateItems runs once after all of
			// them.
			selectedItems.forEach(this::apply);
			context.getBrowserModel().updateItems();
		};
	}

	private void apply(final TypedObject item)
	{
		// Objects that are not submissions are ignored rather than causing a failure.
		if (item.getObject() instanceof SubmissionModel)
		{
			submissionService.forceUpdateItemForSubmission((SubmissionModel) item.getObject());
		}
	}

	@Override
	public String getTooltip(final Context context)
	{
		return actionType.getTooltip();
	}

	@Override
	public Menupopup getPopup(final Context context)
	{
		return null;
	}

	@Override
	public Menupopup getContextPopup(final Context context)
	{
		return null;
	}

	@Override
	public String getStatusCode(final Context context)
	{
		return null;
	}

	public TranslateActionType getActionType()
	{
		return actionType;
	}

	public void setActionType(final TranslateActionType actionType)
	{
		this.actionType = actionType;
	}
}
