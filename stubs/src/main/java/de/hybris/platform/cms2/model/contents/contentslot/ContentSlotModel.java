/* Stand-in for the platform's ContentSlotModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents.contentslot;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;

import java.util.List;

public class ContentSlotModel extends CMSItemModel
{
	public static final String _TYPECODE = "ContentSlot";
	public static final String CMSCOMPONENTS = "cmsComponents";

	public List<AbstractCMSComponentModel> getCmsComponents()
	{
		return getProperty(CMSCOMPONENTS);
	}

	public void setCmsComponents(final List<AbstractCMSComponentModel> value)
	{
		setProperty(CMSCOMPONENTS, value);
	}
}
