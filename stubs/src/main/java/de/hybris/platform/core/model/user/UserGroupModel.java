/* Stand-in for the platform's UserGroupModel (values kept in the model's context). */
package de.hybris.platform.core.model.user;

public class UserGroupModel extends PrincipalModel
{
	public static final String _TYPECODE = "UserGroup";
}
