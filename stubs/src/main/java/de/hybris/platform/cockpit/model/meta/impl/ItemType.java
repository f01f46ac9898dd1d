/* Stand-in for the cockpit's item type: a platform type by code, its own template and search type. */
package de.hybris.platform.cockpit.model.meta.impl;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.ObjectType;
import de.hybris.platform.cockpit.model.search.SearchType;

public class ItemType implements ObjectTemplate, SearchType
{
	private final String code;

	public ItemType(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}

	@Override
	public ObjectType getBaseType()
	{
		return this;
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof ItemType && code.equals(((ItemType) other).code);
	}

	@Override
	public int hashCode()
	{
		return code.hashCode();
	}
}
