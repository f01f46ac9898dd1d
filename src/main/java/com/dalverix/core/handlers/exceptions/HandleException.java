package com.dalverix.core.handlers.exceptions;

/**
 * Thrown when translated data can't be written back onto the item it belongs to.
 */
public class HandleException extends Exception
{
	public HandleException(final String message)
	{
		super(message);
	}

	public HandleException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
