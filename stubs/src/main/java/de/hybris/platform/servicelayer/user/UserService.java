/* Stand-in for the platform's user service. */
package de.hybris.platform.servicelayer.user;

import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;

public interface UserService
{
	UserModel getCurrentUser();

	void setCurrentUser(UserModel user);

	UserModel getUserForUID(String uid);

	UserGroupModel getUserGroupForUID(String uid);

	boolean isMemberOfGroup(UserModel member, UserGroupModel group);
}
