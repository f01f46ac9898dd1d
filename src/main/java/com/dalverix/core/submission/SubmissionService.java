package com.dalverix.core.submission;

import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.SubmissionAdapter;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;
import java.util.List;

/**
 * Main service that is responsible for sending items to Dalverix.
 */
public interface SubmissionService
{

	/**
	 * Prepares file to send and sends it right away to Dalverix.
	 * @param item - item to send
	 * @param targetLanguages - list of languages to translate the item to
	 */
	void sendItem(ItemModel item, List<LanguageModel> targetLanguages);

	/**
	 * Updates item for single target locale. Will be performed only if status request to Dalverix
	 * will return that translation is completed.
	 * @param item - item to update
	 * @param targetLanguage - language to update the item to
	 */
	void updateItem(ItemModel item, LanguageModel targetLanguage);

	/**
	 * Unconditionally tries to update item.
	 * @param submission - submission to update
	 */
	void forceUpdateItemForSubmission(SubmissionModel submission);

	/**
	 * Scheduled update of the item for the given submission.
	 * @param submission - submission to update
	 */
	void scheduledUpdateItemForSubmission(SubmissionModel submission);

	/**
	 * @return status for the existing submission for given combination of item and locale. If does not exist, then
	 * this method will return NULL
	 */
	SubmissionStatus getItemSubmissionStatus(ItemModel item, LanguageModel targetLanguage);

	/**
	 * @return list of all submissions with specified status
	 */
	List<SubmissionModel> getSubmissionsWithStatus(Collection<SubmissionStatus> statuses);

	/**
	 * Get an existing submission for specified item and specified target locale.
	 */
	SubmissionModel getSubmissionFor(ItemModel itemModel, LanguageModel targetLocale);

	/**
	 * Get an existing submissions for specified item and specified statuses.
	 * Note: if there were more than one submission to one locale, then only latest submission will be returned
	 */
	List<SubmissionModel> getSubmissionsFor(ItemModel item, Collection<SubmissionStatus> statuses);

	/**
	 * Get an existing submissions for specified item.
	 * Note: if there were more than one submission to one locale, then only latest submission will be returned
	 */
	List<SubmissionModel> getAllSubmissionsFor(ItemModel item);

	/**
	 * Synchronize status of all given submissions
	 */
	void synchronizeAllSubmissions(Collection<SubmissionModel> submissionModels);

	/**
	 * Tries to upload an item
	 */
	void tryUploadItem(ItemModel itemModel, List<LanguageModel> targetLocales);

	/**
	 * Tries to ensure that an item exists inside Dalverix
	 */
	boolean tryCheckItem(ItemModel itemModel);

	Collection<SubmissionModel> getSubmissionsForJob(Job job, ItemModel itemModel) throws DalverixConnectorException;

	/**
	 * Returns existing or new, if none exists yet, URI for this item to be displayed in Dalverix Dashboard.
	 * @param adapter adapter of the item
	 * @return URI (or absolute path) of this item in Dalverix dashboard
	 */
	String getOrCreateFileUri(SubmissionAdapter adapter);
}
