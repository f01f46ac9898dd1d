/*
 * Stand-in for the platform's user service: users and groups are the stored models, the current user
 * is kept in the session (a new session starts with the user set by the start, e.g. admin).
 */
package de.hybris.platform.servicelayer.user.impl;

import de.hybris.platform.core.model.user.PrincipalModel;
import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;
import de.hybris.platform.servicelayer.session.impl.DefaultSessionService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

public class DefaultUserService implements UserService
{
	private static final String USER = "user";

	@Resource
	private DefaultGenericDao<UserModel> userDao;

	@Resource
	private DefaultGenericDao<UserGroupModel> userGroupDao;

	@Override
	public UserModel getCurrentUser()
	{
		return DefaultSessionService.session().getAttribute(USER);
	}

	@Override
	public void setCurrentUser(final UserModel user)
	{
		DefaultSessionService.session().setAttribute(USER, user);
	}

	@Override
	public UserModel getUserForUID(final String uid)
	{
		// This stub searches for a null uid like any other value; the platform's service throws
		// IllegalArgumentException for it.
		return single(userDao.find(Collections.singletonMap(PrincipalModel.UID, uid)), uid);
	}

	@Override
	public UserGroupModel getUserGroupForUID(final String uid)
	{
		return single(userGroupDao.find(Collections.singletonMap(PrincipalModel.UID, uid)), uid);
	}

	@Override
	public boolean isMemberOfGroup(final UserModel member, final UserGroupModel group)
	{
		return isMember(member, group, 0);
	}

	private boolean isMember(final PrincipalModel member, final UserGroupModel group, final int depth)
	{
		final Set<UserGroupModel> groups = member == null ? null : member.getGroups();
		if (groups == null || depth > 20)
		{
			return false;
		}
		return groups.contains(group) || groups.stream().anyMatch(parent -> isMember(parent, group, depth + 1));
	}

	private static <T> T single(final List<T> found, final String uid)
	{
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("Cannot find principal with uid '" + uid + "'");
		}
		return found.get(0);
	}
}
