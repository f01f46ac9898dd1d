/* Stand-in for the platform's PageTemplateModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.pages;

import de.hybris.platform.cms2.model.contents.CMSItemModel;

public class PageTemplateModel extends CMSItemModel
{
	public static final String _TYPECODE = "PageTemplate";
}
