package com.dalverix.context.services;

import com.dalverix.context.exception.CyvaVexException;

/**
 * Public service for external client (Dalverix) to get valid link for context
 * 
 *
 */
public interface CyvaVexService {

	/**
	 * Generates valid link allowing to open context editor
	 * 
	 * @param uri
	 *            - file URI of the submission for the object to load
	 * @return link to context server
	 * @throws CyvaVexException
	 *             if there is a problem with generating context URL (i.e.
	 *             component was not found)
	 */
	public String provideContextUrl(String uri) throws CyvaVexException;
}
