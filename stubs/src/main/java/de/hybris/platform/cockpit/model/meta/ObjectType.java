/* Stand-in for the cockpit's object type. */
package de.hybris.platform.cockpit.model.meta;

public interface ObjectType
{
	String getCode();
}
