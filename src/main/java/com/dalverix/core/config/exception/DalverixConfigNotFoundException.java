/*
 * Unchecked exception with a fixed message that keeps the underlying lookup failure as its cause.
 */
package com.dalverix.core.config.exception;

public class DalverixConfigNotFoundException extends RuntimeException
{
	private static final String DALVERIX_CONFIG_NOT_FOUND_MESSAGE = "Dalverix config not found";

	public DalverixConfigNotFoundException(final Throwable e)
	{
		super(DALVERIX_CONFIG_NOT_FOUND_MESSAGE, e);
	}
}
