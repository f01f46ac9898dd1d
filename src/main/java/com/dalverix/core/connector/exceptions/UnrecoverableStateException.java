/*
 * Subclass of DalverixConnectorException that always needs a message; getFileLastModified raises
 * it when retrying cannot help.
 */
package com.dalverix.core.connector.exceptions;

public class UnrecoverableStateException extends DalverixConnectorException
{
	public UnrecoverableStateException(final String message)
	{
		super(message);
	}

	public UnrecoverableStateException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
