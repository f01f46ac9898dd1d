/*
 * Checked exception signalling that an item could not be converted, carrying only a message.
 */
package com.dalverix.core.converters.exceptions;

public class ConvertException extends Exception
{
	public ConvertException(final String message)
	{
		super(message);
	}
}
