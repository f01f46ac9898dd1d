/* Stand-in for the platform's MiniCartComponentModel (values kept in the model's context). */
package de.hybris.platform.acceleratorcms.model.components;

import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;

import java.util.Locale;

public class MiniCartComponentModel extends AbstractCMSComponentModel
{
	public static final String _TYPECODE = "MiniCartComponent";
	public static final String TITLE = "title";

	public String getTitle()
	{
		return getProperty(TITLE, (Locale) null);
	}

	public void setTitle(final String value)
	{
		setProperty(TITLE, (Locale) null, value);
	}

	public String getTitle(final Locale loc)
	{
		return getProperty(TITLE, loc);
	}

	public void setTitle(final String value, final Locale loc)
	{
		setProperty(TITLE, loc, value);
	}
}
