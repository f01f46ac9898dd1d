/*
 * Declares lookups for an item's download availability and its submissions keyed by a string per
 * locale, plus turning a status and an integer progress into display text.
 */
package com.dalverix.core.submission;

import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;

import de.hybris.platform.core.model.ItemModel;

import java.util.Map;

public interface SubmissionTrackService
{
	Boolean isDownloadAvailable(ItemModel itemModel);

	Map<String, SubmissionModel> getLocaleSubmissionMap(ItemModel itemModel);

	String renderStatus(SubmissionStatus status, int progress);
}
