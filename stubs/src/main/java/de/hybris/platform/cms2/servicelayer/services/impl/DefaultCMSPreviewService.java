/* Stand-in for the platform's CMS preview service: stores tickets with a fresh id for their preview data. */
package de.hybris.platform.cms2.servicelayer.services.impl;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPreviewService;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Collections;
import java.util.UUID;

import javax.annotation.Resource;

public class DefaultCMSPreviewService implements CMSPreviewService
{
	@Resource
	private ModelService modelService;

	@Resource
	private DefaultGenericDao<CMSPreviewTicketModel> cmsPreviewTicketGenericDao;

	@Override
	public CMSPreviewTicketModel createPreviewTicket(final PreviewDataModel previewData)
	{
		final CMSPreviewTicketModel ticket = modelService.create(CMSPreviewTicketModel.class);
		ticket.setId(UUID.randomUUID().toString());
		ticket.setPreviewData(previewData);
		modelService.save(ticket);
		return ticket;
	}

	@Override
	public CMSPreviewTicketModel getPreviewTicket(final String ticketId)
	{
		return cmsPreviewTicketGenericDao.find(Collections.singletonMap(CMSPreviewTicketModel.ID, ticketId)).stream().findFirst()
				.orElse(null);
	}
}
