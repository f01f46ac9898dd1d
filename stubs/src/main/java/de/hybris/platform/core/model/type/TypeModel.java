/* Stand-in for the platform's TypeModel: a type with a code. */
package de.hybris.platform.core.model.type;

import de.hybris.platform.core.model.ItemModel;

public class TypeModel extends ItemModel
{
	public static final String _TYPECODE = "Type";

	private String code;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}
}
