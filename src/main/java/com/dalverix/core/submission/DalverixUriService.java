package com.dalverix.core.submission;

import com.dalverix.core.submission.adapter.SubmissionAdapter;

/**
 * API for generating file paths and uri
 */
public interface DalverixUriService
{
	/**
	 * Generates URI for Document uploaded to Dalverix API
	 *
	 * @param submissionAdapter
	 * @return URI of the document in Dalverix API
	 */
	String generateFileURI(SubmissionAdapter submissionAdapter);

	/**
	 * Generate absolute file path for  the document
	 *
	 * @param preferredUri
	 *           preferred file name
	 *
	 * @return absolute file path
	 */
	String generateFileAbsolutePath(SubmissionAdapter submissionAdapter, String preferredUri);
}
