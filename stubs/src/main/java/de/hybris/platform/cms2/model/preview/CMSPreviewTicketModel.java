/* Stand-in for the platform's CMSPreviewTicketModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.preview;

import de.hybris.platform.core.model.ItemModel;

public class CMSPreviewTicketModel extends ItemModel
{
	public static final String _TYPECODE = "CMSPreviewTicket";
	public static final String ID = "id";
	public static final String PREVIEWDATA = "previewData";

	public String getId()
	{
		return getProperty(ID);
	}

	public void setId(final String value)
	{
		setProperty(ID, value);
	}

	public PreviewDataModel getPreviewData()
	{
		return getProperty(PREVIEWDATA);
	}

	public void setPreviewData(final PreviewDataModel value)
	{
		setProperty(PREVIEWDATA, value);
	}
}
