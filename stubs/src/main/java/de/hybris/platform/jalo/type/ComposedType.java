/* Stand-in for the platform's jalo type of items: the jalo class of its items. */
package de.hybris.platform.jalo.type;

import de.hybris.platform.jalo.Item;

public class ComposedType extends Item
{
	private final Class jaloClass;

	public ComposedType(final Class jaloClass)
	{
		this.jaloClass = jaloClass;
	}

	public Class getJaloClass()
	{
		return jaloClass;
	}

	public Class getDeclaredJaloClass()
	{
		return jaloClass;
	}
}
