/* Stand-in for the platform's enumeration value type: a value with a code. */
package de.hybris.platform.core;

public interface HybrisEnumValue
{
	String getCode();
}
