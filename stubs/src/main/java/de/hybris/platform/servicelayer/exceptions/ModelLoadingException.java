/* Stand-in for the platform's ModelLoadingException (unchecked). */
package de.hybris.platform.servicelayer.exceptions;

public class ModelLoadingException extends RuntimeException
{
	public ModelLoadingException(final String message)
	{
		super(message);
	}

	public ModelLoadingException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
