/* Stand-in for the platform's ContentSlotForPageModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.relations;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.contentslot.ContentSlotModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;

public class ContentSlotForPageModel extends CMSItemModel
{
	public static final String _TYPECODE = "ContentSlotForPage";
	public static final String POSITION = "position";
	public static final String PAGE = "page";
	public static final String CONTENTSLOT = "contentSlot";

	public String getPosition()
	{
		return getProperty(POSITION);
	}

	public void setPosition(final String value)
	{
		setProperty(POSITION, value);
	}

	public AbstractPageModel getPage()
	{
		return getProperty(PAGE);
	}

	public void setPage(final AbstractPageModel value)
	{
		setProperty(PAGE, value);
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
