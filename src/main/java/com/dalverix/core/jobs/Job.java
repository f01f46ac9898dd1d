package com.dalverix.core.jobs;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A translation job of the translation service: a named set of files and target locales with a due date.
 */
public class Job
{
	/**
	 * The statuses the service reports for a job, with the title shown to users.
	 */
	public enum State
	{
		AWAITING_AUTHORIZATION("Awaiting Authorization"), IN_PROGRESS("In Progress"), COMPLETED("Completed"), CANCELLED("Cancelled");

		private final String title;

		State(final String title)
		{
			this.title = title;
		}

		public String getTitle()
		{
			return title;
		}
	}

	private String uid;
	private String name;
	private String description;
	/** Due date as the service gives it: yyyy-MM-dd'T'HH:mm:ss'Z'. */
	private String dueDate;
	private Date jobDate;
	private List<String> targetLocaleIds;
	/** URIs of the job's files. */
	private Collection<String> content;
	private String jobStatus;

	public String getUid()
	{
		return uid;
	}

	public void setUid(final String uid)
	{
		this.uid = uid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getDueDate()
	{
		return dueDate;
	}

	public void setDueDate(final String dueDate)
	{
		this.dueDate = dueDate;
	}

	public Date getJobDate()
	{
		return jobDate;
	}

	public void setJobDate(final Date jobDate)
	{
		this.jobDate = jobDate;
	}

	public List<String> getTargetLocaleIds()
	{
		return targetLocaleIds;
	}

	public void setTargetLocaleIds(final List<String> targetLocaleIds)
	{
		this.targetLocaleIds = targetLocaleIds;
	}

	public Collection<String> getContent()
	{
		return content;
	}

	public void setContent(final Collection<String> content)
	{
		this.content = content;
	}

	public String getJobStatus()
	{
		return jobStatus;
	}

	public void setJobStatus(final String jobStatus)
	{
		this.jobStatus = jobStatus;
	}
}
