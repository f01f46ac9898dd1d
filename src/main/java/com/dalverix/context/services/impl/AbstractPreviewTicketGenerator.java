package com.dalverix.context.services.impl;

import com.google.common.base.Preconditions;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.services.PreviewTicketGenerator;
import com.dalverix.context.services.CyvaVexSiteProvider;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPreviewService;
import de.hybris.platform.commerceservices.enums.UiExperienceLevel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Generates CMSPreviewTicketModel for item (model) and target language for
 * context review
 * 
 *
 * @param <T>
 *            type of item to generate ticket for (supported Product, Page)
 */
public abstract class AbstractPreviewTicketGenerator<T extends ItemModel> implements PreviewTicketGenerator<T> {

	private static final String ACCEPT_CATALOG_VERSION = "log.context.ticket.accept_catalog_version";

	private static final String CHECK_CATALOG_VERSION = "log.context.ticket.check_catalog_version";

	private static final String FILTER_CATALOG_VERSION = "log.context.ticket.filter_catalog_version";

	private static final String PREPARE_PREVIEW_DATA = "log.context.prepare_preview_data";
	private static final String GENERATE_PREVIEW_TICKET = "log.context.generate_preview_ticket";

	private static final String GENRATED_PREVIEW_DATA = "log.context.ticket.preview_data";
	private static final String GENERATED_PREVIEW_TICKET = "log.context.ticket.preview_ticket";

	private static final String DALVERIX_CONTEXT_GROUP_UID = "dalverix.cmsgateway.user_group_uid";
	private static final String DALVERIX_CONTEXT_USER_UID = "dalverix.cmsgateway.user_id";

	private static final Logger LOGGER = Logger.getLogger(AbstractPreviewTicketGenerator.class);

	@Resource
	private LogService logService;

	@Resource
	private ModelService modelService;

	@Resource
	private CMSPreviewService cmsPreviewService;

	@Resource
	private CyvaVexSiteProvider cyvaVexSiteProvider;

	@Resource
	private ModelToStringConverter modelToStringConverter;

	@Resource
	private UserService userService;

	@Resource
	private ConfigurationService configurationService;

	@Override
	@Loggable(messageKey = GENERATE_PREVIEW_TICKET)
	public CMSPreviewTicketModel generatePreviewTicketFor(T item, LanguageModel locale)
			throws CyvaVexException {

		CMSSiteModel site = cyvaVexSiteProvider.findSiteFor(item);
		PreviewDataModel previewData = preparePreviewDataModel(item, site, locale);

		modelService.save(previewData);
		logService.info(LOGGER, GENRATED_PREVIEW_DATA, modelToStringConverter.toString(previewData));

		CMSPreviewTicketModel previewTicket = cmsPreviewService.createPreviewTicket(previewData);
		logService.info(LOGGER, GENERATED_PREVIEW_TICKET, modelToStringConverter.toString(previewTicket));

		return previewTicket;
	}

	/**
	 * Configures Preview Data for ticket generation
	 * 
	 * @param item
	 *            - product or page to generate preview data for
	 * @param site
	 *            - site corresponding to provided Item
	 * @param locale
	 *            - target locale for context
	 * @return Preview Data
	 * @throws CyvaVexException
	 *             if some problem occurs during Preview Data preparation
	 */
	@Loggable(messageKey = PREPARE_PREVIEW_DATA)
	protected PreviewDataModel preparePreviewDataModel(T item, CMSSiteModel site, LanguageModel locale)
			throws CyvaVexException {
		validateRequestedPreviewParameters(item, site);

		PreviewDataModel previewData = modelService.create(PreviewDataModel._TYPECODE);
		previewData.setEditMode(false);
		previewData.setLiveEdit(false);

		previewData.setLanguage(locale);

		final String userGroupUid = configurationService.getConfiguration().getString(DALVERIX_CONTEXT_GROUP_UID);
		final String userUid = configurationService.getConfiguration().getString(DALVERIX_CONTEXT_USER_UID);

		if (StringUtils.isNotBlank(userUid)) {
			UserModel user = userService.getUserForUID(userUid);
			previewData.setUser(user);
			if (StringUtils.isNotBlank(userGroupUid)) {
				UserGroupModel userGroup = userService.getUserGroupForUID(userGroupUid);
				previewData.setUserGroup(userGroup);
			}
		}

		previewData.setUiExperience(UiExperienceLevel.DESKTOP);
		previewData.setActiveSite(site);
		return previewData;
	}

	/**
	 * Validated preview parameters
	 * 
	 * @param item
	 * @param site
	 * @throws CyvaVexException
	 */
	protected void validateRequestedPreviewParameters(T item, CMSSiteModel site) throws CyvaVexException {
		Preconditions.checkNotNull(item);
		Preconditions.checkNotNull(site);
	}

	/**
	 * Returns set of catalog versions containing of provided catalogs (each
	 * catalog may have more than one catalog version) version which match the
	 * preferred version
	 * 
	 * @param catalogs
	 *            - catalogs to filter from
	 * @param version
	 *            - preferred version of catalog
	 * @param anyIfNoPreferred
	 *            - if true and no preferred version for any catalog will be
	 *            found - any version will be added
	 * @return set of catalog version (may be empty but not null)
	 */
	protected <V extends CatalogModel> Set<CatalogVersionModel> filterPreferredCatalogVersions(List<V> catalogs,
			String version, boolean anyIfNoPreferred) {
		Preconditions.checkNotNull(version);
		logService.debug(LOGGER, FILTER_CATALOG_VERSION, version);
		Set<CatalogVersionModel> resultCatalogVersions = new HashSet<CatalogVersionModel>();
		Set<CatalogVersionModel> allCatalogVersions = new HashSet<CatalogVersionModel>();

		for (V catalog : catalogs) {
			for (CatalogVersionModel catalogVersion : catalog.getCatalogVersions()) {
				allCatalogVersions.add(catalogVersion);
				logService.debug(LOGGER, CHECK_CATALOG_VERSION, modelToStringConverter.toString(catalogVersion));
				if (StringUtils.equals(version, catalogVersion.getVersion())) {
					logService.debug(LOGGER, ACCEPT_CATALOG_VERSION, modelToStringConverter.toString(catalogVersion));
					resultCatalogVersions.add(catalogVersion);
				}
			}
		}

		if (resultCatalogVersions.isEmpty() && anyIfNoPreferred) {
			resultCatalogVersions.addAll(allCatalogVersions);
		}

		return resultCatalogVersions;
	}

	protected LogService getLogService() {
		return logService;
	}

	protected ModelToStringConverter getModelToStringConverter() {
		return modelToStringConverter;
	}
}
