/* Stand-in for the cockpit's system service. */
package de.hybris.platform.cockpit.services;

import de.hybris.platform.core.model.user.UserModel;

public interface SystemService
{
	UserModel getCurrentUser();
}
