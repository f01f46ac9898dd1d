package com.dalverix.core.submission.dao;

import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;
import java.util.List;

/**
 * DAO interface for submissions.
 */
public interface SubmissionDao
{

	/**
	 * Get Submission by item PK and language.
	 * @param item should not be null
	 * @param language should not be null
	 * @return SubmissionModel
	 */
	SubmissionModel getSubmissionFor(ItemModel item, LanguageModel language);

	/**
	 * Get Submissions by given item PK.
	 * @param item should not be null
	 * @return list of SubmissionModel
	 */
	List<SubmissionModel> getSubmissionsFor(ItemModel item);

	/**
	 * Get Submissions by item PK and visible status
	 *
	 * @param item
	 * @param visibleStatus
	 * @return list of SubmissionModel
	 */
	List<SubmissionModel> getSubmissionsFor(ItemModel item, Collection<SubmissionStatus> visibleStatus);

	/**
	 * Get Submissions by file URI
	 *
	 * @param fileUri
	 * @return list of SubmissionModel
	 */
	List<SubmissionModel> getSubmissionsByURI(String fileUri);

	/**
	 * Get Submissions by given statuses
	 * @param statuses collection of statuses
	 * @return list of SubmissionModel
	 */
	List<SubmissionModel> getSubmissionsWithStatus(Collection<SubmissionStatus> statuses);

	/**
	 * Get Submissions by given file uris and locales
	 * @param fileUris collection of file uris
	 * @param locales collection of locales
	 * @return list of SubmissionModel
	 */
	List<SubmissionModel> getSubmissionByFileURIAndLocale(Collection<String> fileUris, Collection<String> locales);
}
