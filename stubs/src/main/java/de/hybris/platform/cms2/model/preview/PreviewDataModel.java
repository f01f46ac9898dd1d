/* Stand-in for the platform's PreviewDataModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.preview;

import de.hybris.platform.core.model.ItemModel;

public class PreviewDataModel extends ItemModel
{
	public static final String _TYPECODE = "PreviewData";
}
