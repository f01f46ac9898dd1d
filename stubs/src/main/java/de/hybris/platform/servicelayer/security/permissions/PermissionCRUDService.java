/* Stand-in for the platform's type permission checks. */
package de.hybris.platform.servicelayer.security.permissions;

import de.hybris.platform.core.model.type.ComposedTypeModel;

public interface PermissionCRUDService
{
	boolean canReadType(ComposedTypeModel type);

	boolean canChangeType(ComposedTypeModel type);
}
