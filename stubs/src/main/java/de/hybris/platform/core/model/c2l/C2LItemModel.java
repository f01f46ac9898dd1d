/* Stand-in for the platform's C2LItemModel (values kept in the model's context). */
package de.hybris.platform.core.model.c2l;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

public class C2LItemModel extends ItemModel
{
	public static final String _TYPECODE = "C2LItem";
	public static final String ISOCODE = "isocode";
	public static final String ACTIVE = "active";
	public static final String NAME = "name";

	public String getIsocode()
	{
		return getProperty(ISOCODE);
	}

	public void setIsocode(final String value)
	{
		setProperty(ISOCODE, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public String getName()
	{
		return getProperty(NAME, (Locale) null);
	}

	public void setName(final String value)
	{
		setProperty(NAME, (Locale) null, value);
	}

	public String getName(final Locale loc)
	{
		return getProperty(NAME, loc);
	}

	public void setName(final String value, final Locale loc)
	{
		setProperty(NAME, loc, value);
	}
}
