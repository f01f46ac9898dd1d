/* Stand-in for the platform's AbstractCMSComponentModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents.components;

import de.hybris.platform.cms2.model.contents.CMSItemModel;

public class AbstractCMSComponentModel extends CMSItemModel
{
	public static final String _TYPECODE = "AbstractCMSComponent";
}
