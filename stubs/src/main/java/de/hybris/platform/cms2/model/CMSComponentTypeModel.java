/* Stand-in for the platform's CMSComponentTypeModel: the composed type of a CMS component class. */
package de.hybris.platform.cms2.model;

import de.hybris.platform.core.model.type.ComposedTypeModel;

public class CMSComponentTypeModel extends ComposedTypeModel
{
	public static final String _TYPECODE = "CMSComponentType";
}
