/* Stand-in for the platform's AbstractPageModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.pages;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.core.model.user.UserModel;

import java.util.Locale;

public class AbstractPageModel extends CMSItemModel
{
	public static final String _TYPECODE = "AbstractPage";
	public static final String TITLE = "title";
	public static final String MASTERTEMPLATE = "masterTemplate";
	public static final String LOCKEDBY = "lockedBy";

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

	public PageTemplateModel getMasterTemplate()
	{
		return getProperty(MASTERTEMPLATE);
	}

	public void setMasterTemplate(final PageTemplateModel value)
	{
		setProperty(MASTERTEMPLATE, value);
	}

	public UserModel getLockedBy()
	{
		return getProperty(LOCKEDBY);
	}

	public void setLockedBy(final UserModel value)
	{
		setProperty(LOCKEDBY, value);
	}
}
