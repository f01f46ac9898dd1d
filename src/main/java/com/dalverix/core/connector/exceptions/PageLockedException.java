/*
 * Checked exception with an optional message and no cause.
 */
package com.dalverix.core.connector.exceptions;

public class PageLockedException extends Exception
{
	public PageLockedException()
	{
		super();
	}

	public PageLockedException(final String message)
	{
		super(message);
	}
}
