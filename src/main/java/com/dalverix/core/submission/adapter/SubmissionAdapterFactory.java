package com.dalverix.core.submission.adapter;

import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.model.SubmissionModel;

import de.hybris.platform.core.model.ItemModel;

public interface SubmissionAdapterFactory
{
	/**
	 * Create submission adapter for ItemModel
	 *
	 * @param item object to adapt
	 * @return SubmissionAdapter adapter for object to be submitted to Dalverix
	 */
	SubmissionAdapter getAdapterFor(final ItemModel item);

	/**
	 * Create submission adapter for SubmissionModel
	 *
	 * @param submission submission to adapt
	 * @return SubmissionAdapter adapter for a translated object in Dalverix
	 */
	SubmissionAdapter getAdapterFor(final SubmissionModel submission) throws DalverixConnectorException;
}
