/* Stand-in for the platform's UserModel (values kept in the model's context). */
package de.hybris.platform.core.model.user;

public class UserModel extends PrincipalModel
{
	public static final String _TYPECODE = "User";
}
