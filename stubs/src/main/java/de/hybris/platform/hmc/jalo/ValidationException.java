/* Stand-in for the HMC's validation error of an entered value. */
package de.hybris.platform.hmc.jalo;

public class ValidationException extends Exception
{
	public ValidationException(final String message, final int code)
	{
		super(message);
	}
}
