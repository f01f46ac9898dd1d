/* Stand-in for the platform's webservices "not found" exception (unchecked). */
package de.hybris.platform.webservicescommons.errors.exceptions;

public class NotFoundException extends RuntimeException
{
	public NotFoundException(final String message)
	{
		super(message);
	}
}
