/*
 * Supplies a list view translate action whose icon, click listener and multi-select listener all
 * hang on one availability check. Single-item availability needs read-and-change permission on the
 * subclass's item class, the subclass's isAvailableFor hook, and, for a download, a download being
 * available for the row's item according to the submission track service. Multi-select
 * availability needs only that permission and a non-empty browser selection. When unavailable, the
 * icon switches to the unavailable image and no listener is returned, so a click does nothing.
 */
package com.dalverix.cockpit.components.listview.impl;

import com.google.common.base.Preconditions;
import com.dalverix.cockpit.components.listeners.TranslateActionListener;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.permissions.PermissionsCheckService;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.ItemModel;

import javax.annotation.Resource;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menupopup;

/**
 * Translate action (upload or download) on the items of one type: available to users who may change such items,
 * a download only once the item has a submission in progress or completed. The listener hands on to the wizards.
 */
public abstract class AbstractTranslateAction implements ListViewAction
{
	/**
	 * Must be set before rendering, because every image, tooltip and availability check reads it.
	 */
	private TranslateActionType actionType;

	@Resource
	private SubmissionTrackService submissionTrackService;
	@Resource
	private PermissionsCheckService permissionsCheckService;

	/**
	 * Item class whose read-and-change permission gates both single and multi-select availability.
	 */
	protected abstract Class<? extends ItemModel> getItemClass();

	/** Whether the action may run on this item beyond permissions and submissions. */
	protected boolean isAvailableFor(final TypedObject item)
	{
		// The default lets every item through; PageAction narrows it with a page lock check.
		return true;
	}

	@Override
	public String getImageURI(final Context context)
	{
		return isAvailable(context) ? actionType.getImageAvaliable() : actionType.getImageUnavaliable();
	}

	@Override
	public String getMultiSelectImageURI(final Context context)
	{
		return isMultiSelectAvailable(context) ? actionType.getImageAvaliable() : actionType.getImageUnavaliable();
	}

	@Override
	public EventListener getEventListener(final Context context)
	{
		// The third argument is TRUE here and FALSE in the multi-select variant, which is how the
		// listener tells the two apart.
		return isAvailable(context) ? new TranslateActionListener(actionType, context, Boolean.TRUE) : null;
	}

	@Override
	public EventListener getMultiSelectEventListener(final Context context)
	{
		return isMultiSelectAvailable(context) ? new TranslateActionListener(actionType, context, Boolean.FALSE) : null;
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

	private boolean isAvailable(final Context context)
	{
		final TypedObject item = context.getItem();
		// A missing row item fails with IllegalArgumentException before any permission or
		// submission lookup.
		Preconditions.checkArgument(item != null);
		// Short-circuit order matters: permission is checked first, and the submission lookup runs
		// only for DOWNLOAD, so an upload never queries it. The cast assumes the typed object
		// wraps an ItemModel.
		return isPermitted() && isAvailableFor(item) && (actionType != TranslateActionType.DOWNLOAD
				|| submissionTrackService.isDownloadAvailable((ItemModel) item.getObject()));
	}

	private boolean isMultiSelectAvailable(final Context context)
	{
		// Neither isAvailableFor nor the per-item download state is consulted, so a page lock or
		// missing submission does not disable the multi-select icon.
		return isPermitted() && !context.getBrowserModel().getSelectedItems().isEmpty();
	}

	private boolean isPermitted()
	{
		return permissionsCheckService.canReadAndChange(getItemClass());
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
