/* Stand-in for the cockpit's object template: a type as shown in the UI, built on a base type. */
package de.hybris.platform.cockpit.model.meta;

public interface ObjectTemplate extends ObjectType
{
	ObjectType getBaseType();
}
