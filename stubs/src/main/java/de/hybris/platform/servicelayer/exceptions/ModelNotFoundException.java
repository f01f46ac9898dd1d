/* Stand-in for the platform's ModelNotFoundException (unchecked). */
package de.hybris.platform.servicelayer.exceptions;

public class ModelNotFoundException extends RuntimeException
{
	public ModelNotFoundException(final String message)
	{
		super(message);
	}

	public ModelNotFoundException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
