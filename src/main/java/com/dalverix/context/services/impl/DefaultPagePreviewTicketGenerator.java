package com.dalverix.context.services.impl;

import com.dalverix.context.exception.CyvaVexException;

import de.hybris.platform.acceleratorservices.model.cms2.pages.EmailPageModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.HashSet;
import java.util.Set;

public class DefaultPagePreviewTicketGenerator extends AbstractPreviewTicketGenerator<AbstractPageModel> {

	private static final String EMAIL_NOT_SUPPORTED = "log.context.ticket.email_not_supported";

	/**
	 * Prepares Preview Data model for pages. Adds existing page model to ticket
	 * and adds the site's catalog versions matching the Page's catalog version
	 * together with the Page's own catalog version
	 */
	@Override
	public PreviewDataModel preparePreviewDataModel(AbstractPageModel page, CMSSiteModel site, LanguageModel locale)
			throws CyvaVexException {
		PreviewDataModel previewData = super.preparePreviewDataModel(page, site, locale);
		previewData.setPage(page);

		String preferredVersion = page.getCatalogVersion().getVersion();
		Set<CatalogVersionModel> catalogVersions = new HashSet<CatalogVersionModel>();

		catalogVersions.addAll(filterPreferredCatalogVersions(site.getContentCatalogs(), preferredVersion, false));
		catalogVersions.addAll(filterPreferredCatalogVersions(site.getProductCatalogs(), preferredVersion, false));
		catalogVersions.add(page.getCatalogVersion());

		previewData.setCatalogVersions(catalogVersions);
		previewData.setActiveCatalogVersion(page.getCatalogVersion());
		return previewData;
	}

	/**
	 * Validates if Page is not an Email Page (Email Pages are not supported in
	 * Context)
	 */
	@Override
	protected void validateRequestedPreviewParameters(AbstractPageModel page, CMSSiteModel site)
			throws CyvaVexException {
		super.validateRequestedPreviewParameters(page, site);
		if (page instanceof EmailPageModel) {
			throw new CyvaVexException(getLogService().getMessage(EMAIL_NOT_SUPPORTED));
		}
	}
}
