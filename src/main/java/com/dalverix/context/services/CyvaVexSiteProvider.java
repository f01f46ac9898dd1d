package com.dalverix.context.services;

import com.dalverix.context.exception.CyvaVexException;

import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Provides Site for Dalverix Context Ticket generation
 * 
 *
 */
public interface CyvaVexSiteProvider {

	/**
	 * Look for site for particular item
	 * 
	 * @param item
	 *            - item to look site for
	 * @return Site for item
	 * @throws CyvaVexException
	 *             if site was not found for item
	 */
	public CMSSiteModel findSiteFor(ItemModel item) throws CyvaVexException;

}
