/* Stand-in for the platform's enumeration manager, as type initializers reach it. */
package de.hybris.platform.jalo.enumeration;

public class EnumerationManager
{
	/** The stand-in keeps no jalo enumeration values: the value is its code. */
	public Object getEnumerationValue(final String enumerationType, final String code)
	{
		return code;
	}
}
