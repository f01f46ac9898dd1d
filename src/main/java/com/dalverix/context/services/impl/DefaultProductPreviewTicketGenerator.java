package com.dalverix.context.services.impl;

import com.dalverix.context.exception.CyvaVexException;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.exceptions.CMSItemNotFoundException;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.ProductPageModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageService;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Generates Preview Ticket and Preview Data to it for product review in context.
 * During ticket generation a Page is looked for the product and assigned to the
 * ticket as active page.
 * 
 *
 */
public class DefaultProductPreviewTicketGenerator extends AbstractPreviewTicketGenerator<ProductModel> {

	private static final String NOT_APPROVED_PRODUCT = "log.context.ticket.not_approved_product";
	private static final String PAGE_NOT_FOUND_FALLBACK = "log.context.ticket.page_not_found_fallback";
	private static final String PAGE_NOT_FOUND_SILENT = "log.context.ticket.page_not_found_silent";
	private static final String ONLINE_CATALOG_VERSION = "Online";
	private static final String STAGED_CATALOG_VERSION = "Staged";
	private static final String PAGE_FOUND_FOR = "log.context.ticket.page_found_for";
	private static final String LOOKING_FOR_PAGE = "log.context.ticket.looking_for_page";
	private static final String NO_PAGE_FOR_PRODUCT = "log.context.ticket.no_page_for_product";

	private static final Logger LOGGER = Logger.getLogger(DefaultProductPreviewTicketGenerator.class);

	@Resource
	private CMSPageService cmsPageService;

	@Resource
	private CatalogVersionService catalogVersionService;

	/**
	 * Prepares preview data to generate ticket. It additionally validates if
	 * product model is approved and assigns corresponding Page and Catalog
	 * Version to generated Preview Ticket. It can modify session range catalog
	 * versions during its work.
	 * 
	 * At first it looks for page in Online content catalog versions for site.
	 * If page was not found it does the same process but with Staged content
	 * catalogs.
	 * 
	 * @param product
	 *            - product to generated preview ticket for
	 * @param site
	 *            - site corresponding to product
	 * @param locale
	 *            - target locale for ticket
	 * @return Preview Data
	 * @throws CyvaVexException
	 *             if product is not approved or no page was found for it
	 */
	@Override
	protected PreviewDataModel preparePreviewDataModel(ProductModel product, CMSSiteModel site, LanguageModel locale)
			throws CyvaVexException {
		PreviewDataModel previewData = super.preparePreviewDataModel(product, site, locale);

		if (!ArticleApprovalStatus.APPROVED.equals(product.getApprovalStatus())) {
			throw new CyvaVexException(getLogService().getMessage(NOT_APPROVED_PRODUCT,
					product.getApprovalStatus()));
		}

		previewData.setPreviewProduct(product);
		String preferredVersion = product.getCatalogVersion().getVersion();
		try {
			Set<CatalogVersionModel> catalogVersions = populateCatalogVersions(product, site, ONLINE_CATALOG_VERSION,
					preferredVersion);

			// Looks for page in Online content catalogs first, falls back to
			// Staged content catalogs if nothing was found
			AbstractPageModel page = lookForPage(product, catalogVersions, true);
			if (page == null) {
				getLogService().debug(LOGGER, PAGE_NOT_FOUND_FALLBACK, ONLINE_CATALOG_VERSION, STAGED_CATALOG_VERSION);
				catalogVersions = populateCatalogVersions(product, site, STAGED_CATALOG_VERSION, preferredVersion);
				page = lookForPage(product, catalogVersions, false);
			}
			getLogService().debug(LOGGER, PAGE_FOUND_FOR, getModelToStringConverter().toString(page),
					getModelToStringConverter().toString(product));
			previewData.setPage(page);
			previewData.setActiveCatalogVersion(page.getCatalogVersion());
			catalogVersions.add(page.getCatalogVersion());
			previewData.setCatalogVersions(catalogVersions);
		} catch (CMSItemNotFoundException e) {
			throw new CyvaVexException(getLogService().getMessage(NO_PAGE_FOR_PRODUCT), e);
		}
		return previewData;
	}

	/**
	 * Look for particular page for product, based on catalog verisons. In order
	 * to look for page it manipulates session-range catalog versions.
	 * 
	 * @param product
	 *            - product to look from
	 * @param catalogVersions
	 *            - catalog versions to use during search
	 * @param silent
	 *            - if true and no page found, exception will not be thrown, but
	 *            null will be returned
	 * @return page for product or null (if silent is true and page was not
	 *         found)
	 * @throws CMSItemNotFoundException
	 *             if page was not found (and silent was false)
	 */
	private AbstractPageModel lookForPage(ProductModel product, Set<CatalogVersionModel> catalogVersions, boolean silent)
			throws CMSItemNotFoundException {
		ProductPageModel model = null;
		try {
			catalogVersionService.setSessionCatalogVersions(catalogVersions);
			getLogService().debug(LOGGER, LOOKING_FOR_PAGE, getModelToStringConverter().toString(product));
			model = cmsPageService.getPageForProduct(product);
			if (model == null) {
				throw new CMSItemNotFoundException(getLogService().getMessage(NO_PAGE_FOR_PRODUCT));
			}
		} catch (CMSItemNotFoundException e) {
			if (silent) {
				getLogService().debug(LOGGER, PAGE_NOT_FOUND_SILENT, getModelToStringConverter().toString(product));
			} else {
				throw e;
			}
		}
		return model;
	}

	/**
	 * Prepares set of catalog versions for looking for page
	 */
	private Set<CatalogVersionModel> populateCatalogVersions(ProductModel product, CMSSiteModel site,
			String preferredContentVersion, String preferredVersion) {
		Set<CatalogVersionModel> catalogVersions = new HashSet<CatalogVersionModel>();
		catalogVersions.add(product.getCatalogVersion());
		catalogVersions.addAll(filterPreferredCatalogVersions(site.getContentCatalogs(), preferredContentVersion, true));
		catalogVersions.addAll(filterPreferredCatalogVersions(site.getProductCatalogs(), preferredVersion, false));
		return catalogVersions;
	}
}
