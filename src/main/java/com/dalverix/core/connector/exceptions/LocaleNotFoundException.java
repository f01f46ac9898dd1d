/*
 * Checked exception with a caller-supplied message and optional cause; it stands outside the
 * DalverixConnectorException hierarchy.
 */
package com.dalverix.core.connector.exceptions;

public class LocaleNotFoundException extends Exception
{

	public LocaleNotFoundException(final String message, final Throwable e)
	{
		super(message, e);
	}

	public LocaleNotFoundException(final String message)
	{
		super(message);
	}

}
