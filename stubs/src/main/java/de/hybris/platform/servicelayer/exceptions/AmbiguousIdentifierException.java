/* Stand-in for the platform's AmbiguousIdentifierException (unchecked). */
package de.hybris.platform.servicelayer.exceptions;

public class AmbiguousIdentifierException extends RuntimeException
{
	public AmbiguousIdentifierException(final String message)
	{
		super(message);
	}

	public AmbiguousIdentifierException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
