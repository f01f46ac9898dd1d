/* Stand-in for the platform's checked jalo exception. */
package de.hybris.platform.jalo;

public class JaloBusinessException extends Exception
{
	public JaloBusinessException(final String message)
	{
		super(message);
	}
}
