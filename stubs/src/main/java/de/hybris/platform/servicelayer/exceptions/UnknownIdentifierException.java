/* Stand-in for the platform's UnknownIdentifierException (unchecked). */
package de.hybris.platform.servicelayer.exceptions;

public class UnknownIdentifierException extends RuntimeException
{
	public UnknownIdentifierException(final String message)
	{
		super(message);
	}

	public UnknownIdentifierException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
