/*
 * Checked exception with a caller-supplied message and optional cause, separate from the
 * DalverixConnectorException hierarchy.
 */
package com.dalverix.core.connector.exceptions;

public class MultiThreadUploadFilesException extends Exception
{

	public MultiThreadUploadFilesException(final String message, final Throwable e)
	{
		super(message, e);
	}

	public MultiThreadUploadFilesException(final String message)
	{
		super(message);
	}
}
