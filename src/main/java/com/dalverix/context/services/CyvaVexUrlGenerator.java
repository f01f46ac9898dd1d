package com.dalverix.context.services;

import com.dalverix.context.exception.CyvaVexException;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generates URL for provided Preview Ticket and item
 * 
 *
 */
public interface CyvaVexUrlGenerator {

	/**
	 * Generates URL pointing to context editing server
	 * 
	 * @param previewTicket
	 *            - preview ticket to use
	 * @param itemForUrl
	 *            - item to generate URL for
	 * @return URL
	 * @throws CyvaVexException
	 *             if URL was not generated
	 */
	public String generateContextUrlFor(CMSPreviewTicketModel previewTicket, ItemModel itemForUrl)
			throws CyvaVexException;
}
