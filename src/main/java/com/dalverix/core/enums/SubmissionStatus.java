/* Enumeration type submissionStatus: the state of one item sent to one target language. */
package com.dalverix.core.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum SubmissionStatus implements HybrisEnumValue
{
	NOT_TRANSLATED("not_translated"), NEW("new"), IN_PROGRESS("in_progress"), COMPLETED("completed"), FAILED("failed");

	private final String code;

	SubmissionStatus(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
