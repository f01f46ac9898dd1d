/*
 * Stand-in for the cockpit's type service (bean cockpitTypeService): templates are the platform
 * types by code, properties are "Type.attribute" qualifiers, and an item is wrapped as it is.
 */
package de.hybris.platform.cockpit.services.meta.impl;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.meta.impl.ItemType;
import de.hybris.platform.cockpit.services.meta.TypeService;

public class DefaultCockpitTypeService implements TypeService
{
	@Override
	public ObjectTemplate getObjectTemplate(final String code)
	{
		return new ItemType(code);
	}

	@Override
	public PropertyDescriptor getPropertyDescriptor(final String qualifier)
	{
		return () -> qualifier;
	}

	@Override
	public TypedObject wrapItem(final Object item)
	{
		return () -> item;
	}
}
