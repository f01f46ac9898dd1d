/* Stand-in for the cockpit's typed object: an item as the cockpit UI holds it. */
package de.hybris.platform.cockpit.model.meta;

public interface TypedObject
{
	Object getObject();
}
