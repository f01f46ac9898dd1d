package com.dalverix.context.services;

import com.dalverix.context.exception.CyvaVexException;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

/**
 * Generates Preview Ticket (and Preview Data to it) associated with provided
 * item and locale
 *
 * @param <T>
 *            type of Item for which ticket should be generated
 */
public interface PreviewTicketGenerator<T extends ItemModel> {

	/**
	 * Generates Preview Ticket (and associated Preview Data to it) for provided
	 * item and locale
	 * 
	 * @param item
	 *            - Item for which ticket should be generated (current
	 *            supported Product, Page)
	 * @param locale
	 *            - locale for which ticket should be generated
	 * @return Generated preview ticket
	 * @throws CyvaVexException
	 *             - if any error occurs during ticket generating
	 */
	public CMSPreviewTicketModel generatePreviewTicketFor(T item, LanguageModel locale) throws CyvaVexException;

}
