/* Stand-in for the platform's type permission checks: the stand-in keeps no access rights, every type is open. */
package de.hybris.platform.servicelayer.security.permissions.impl;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.security.permissions.PermissionCRUDService;

public class DefaultPermissionCRUDService implements PermissionCRUDService
{
	@Override
	public boolean canReadType(final ComposedTypeModel type)
	{
		return true;
	}

	@Override
	public boolean canChangeType(final ComposedTypeModel type)
	{
		return true;
	}
}
