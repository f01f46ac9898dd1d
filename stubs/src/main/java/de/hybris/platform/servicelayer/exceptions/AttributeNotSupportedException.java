/* Stand-in for the platform's AttributeNotSupportedException (unchecked): an attribute the type doesn't have. */
package de.hybris.platform.servicelayer.exceptions;

public class AttributeNotSupportedException extends RuntimeException
{
	public AttributeNotSupportedException(final String message, final String qualifier)
	{
		super(message);
	}
}
