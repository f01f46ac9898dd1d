/* Stand-in for the platform's CMS preview service. */
package de.hybris.platform.cms2.servicelayer.services;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;

public interface CMSPreviewService
{
	CMSPreviewTicketModel createPreviewTicket(PreviewDataModel previewData);

	/** The stored ticket with the id, or null. */
	CMSPreviewTicketModel getPreviewTicket(String ticketId);
}
