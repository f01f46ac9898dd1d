/* Stand-in for the platform's exception: a CMS item was not found. */
package de.hybris.platform.cms2.exceptions;

public class CMSItemNotFoundException extends Exception
{
	public CMSItemNotFoundException(final String message)
	{
		super(message);
	}
}
