/*
 * Status icon for an item row that does nothing when clicked. It returns no listeners or popups
 * and the status code "disabled"; its only content is a tooltip built from the submission track
 * service's locale-to-submission map for the item. Each map entry becomes one line: the locale
 * key, a colon, and the rendered status. A locale with no submission renders as NOT_TRANSLATED
 * with progress 0, and without a row item the action type's static tooltip is used instead.
 */
package com.dalverix.cockpit.components.listview.impl;

import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.core.model.ItemModel;

import java.util.Map;

import javax.annotation.Resource;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menupopup;

/**
 * Status icon of an item: its tooltip lists the translation status of each target language.
 */
public class TranslateStatusAction implements ListViewAction
{
	/**
	 * Returned as the status code on every call.
	 */
	private static final String DISABLED = "disabled";
	private static final String SEPARATOR = ": ";
	private static final String LINE = "\n";

	/**
	 * Provides the image and the fallback tooltip; must be set before rendering.
	 */
	private TranslateActionType actionType;

	@Resource
	private SubmissionTrackService submissionTrackService;

	@Override
	public String getImageURI(final Context context)
	{
		return actionType.getImageAvaliable();
	}

	@Override
	public String getMultiSelectImageURI(final Context context)
	{
		return null;
	}

	@Override
	public EventListener getEventListener(final Context context)
	{
		return null;
	}

	@Override
	public EventListener getMultiSelectEventListener(final Context context)
	{
		return null;
	}

	@Override
	public String getTooltip(final Context context)
	{
		if (context.getItem() == null)
		{
			return actionType.getTooltip();
		}
		final StringBuilder tooltip = new StringBuilder();
		final Map<String, SubmissionModel> submissions = submissionTrackService.getLocaleSubmissionMap((ItemModel) context.getItem()
				.getObject());
		// Lines follow the map's iteration order.
		for (final Map.Entry<String, SubmissionModel> entry : submissions.entrySet())
		{
			final SubmissionModel submission = entry.getValue();
			// Progress is truncated to an int, so 42.9 is passed as 42.
			final String status = submission == null ? submissionTrackService.renderStatus(SubmissionStatus.NOT_TRANSLATED, 0)
					: submissionTrackService.renderStatus(submission.getStatus(), submission.getProgress().intValue());
			// Example: entries de with no submission and fr with one give the line "de: " plus the
			// NOT_TRANSLATED rendering, then the line "fr: " plus fr's own status.
			tooltip.append(entry.getKey()).append(SEPARATOR).append(status).append(LINE);
		}
		// trim drops the final newline, and an empty map yields an empty tooltip.
		return tooltip.toString().trim();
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
		return DISABLED;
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
