/* Stand-in for the platform's PrincipalModel (values kept in the model's context). */
package de.hybris.platform.core.model.user;

import de.hybris.platform.core.model.ItemModel;

import java.util.Collections;
import java.util.Set;

public class PrincipalModel extends ItemModel
{
	public static final String _TYPECODE = "Principal";
	public static final String UID = "uid";
	public static final String NAME = "name";
	public static final String GROUPS = "groups";

	public String getUid()
	{
		return getProperty(UID);
	}

	public void setUid(final String value)
	{
		setProperty(UID, value);
	}

	public String getName()
	{
		return getProperty(NAME);
	}

	public void setName(final String value)
	{
		setProperty(NAME, value);
	}

	/** Unset, it is empty. */
	public Set<UserGroupModel> getGroups()
	{
		final Set<UserGroupModel> value = getProperty(GROUPS);
		return value == null ? Collections.emptySet() : value;
	}

	public void setGroups(final Set<UserGroupModel> value)
	{
		setProperty(GROUPS, value);
	}
}
