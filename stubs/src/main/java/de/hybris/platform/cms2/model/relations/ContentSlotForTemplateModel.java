/* Stand-in for the platform's ContentSlotForTemplateModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.relations;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.contentslot.ContentSlotModel;
import de.hybris.platform.cms2.model.pages.PageTemplateModel;

public class ContentSlotForTemplateModel extends CMSItemModel
{
	public static final String _TYPECODE = "ContentSlotForTemplate";
	public static final String POSITION = "position";
	public static final String PAGETEMPLATE = "pageTemplate";
	public static final String CONTENTSLOT = "contentSlot";

	public String getPosition()
	{
		return getProperty(POSITION);
	}

	public void setPosition(final String value)
	{
		setProperty(POSITION, value);
	}

	public PageTemplateModel getPageTemplate()
	{
		return getProperty(PAGETEMPLATE);
	}

	public void setPageTemplate(final PageTemplateModel value)
	{
		setProperty(PAGETEMPLATE, value);
	}

	public ContentSlotModel getContentSlot()
	{
		return getProperty(CONTENTSLOT);
	}

	public void setContentSlot(final ContentSlotModel value)
	{
		setProperty(CONTENTSLOT, value);
	}
}
