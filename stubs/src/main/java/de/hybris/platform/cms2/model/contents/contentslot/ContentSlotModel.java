/* Stand-in for the platform's ContentSlotModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents.contentslot;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;

import java.util.Collections;
import java.util.List;

public class ContentSlotModel extends CMSItemModel
{
	public static final String _TYPECODE = "ContentSlot";
	public static final String CMSCOMPONENTS = "cmsComponents";

	/** Unset, it is empty. */
	public List<AbstractCMSComponentModel> getCmsComponents()
	{
		final List<AbstractCMSComponentModel> value = getProperty(CMSCOMPONENTS);
		return value == null ? Collections.emptyList() : value;
	}

	public void setCmsComponents(final List<AbstractCMSComponentModel> value)
	{
		setProperty(CMSCOMPONENTS, value);
	}
}
