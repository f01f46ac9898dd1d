/*
 * Checked base exception for connector failures; the no-argument and cause-only constructors use
 * one fixed generic message, while the others take the caller's message.
 */
package com.dalverix.core.connector.exceptions;

public class DalverixConnectorException extends Exception
{
	private static final String DALVERIX_CONNECTOR_MESSAGE = "Dalverix connector exception";

	public DalverixConnectorException()
	{
		super(DALVERIX_CONNECTOR_MESSAGE);
	}

	public DalverixConnectorException(final Throwable throwable)
	{
		super(DALVERIX_CONNECTOR_MESSAGE, throwable);
	}

	public DalverixConnectorException(final String message)
	{
		super(message);
	}

	public DalverixConnectorException(final String message, final Throwable exception)
	{
		super(message, exception);
	}
}
