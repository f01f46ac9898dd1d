/*
 * Adapter for CMS pages that belong to a catalog version. It reports the fixed type name "page",
 * uses the page title as its name and the page uid as both identifier and namespace, and shows the
 * catalog version as catalog name and version joined by a slash. Configuration selection comes
 * from the catalog-aware superclass.
 */
package com.dalverix.core.submission.adapter.impl;

import com.dalverix.core.config.DalverixConfigService;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;

/**
 * Adapter implementation for AbstractPageModel objects
 */
public class PageSubmissionAdapter extends BaseCatalogItemSubmissionAdapter<AbstractPageModel>
{
	static final String PAGE_ITEM_TYPE_NAME = "page";
	
	public PageSubmissionAdapter(final AbstractPageModel item, final DalverixConfigService dalverixConfigService)
	{
		// The page's catalog version must not be null, because the superclass reads its Dalverix
		// configuration from it during construction.
		super(item, item.getCatalogVersion(), dalverixConfigService);
	}

	@Override
	public String getItemTypeName()
	{
		return PAGE_ITEM_TYPE_NAME;
	}

	@Override
	public String getItemName()
	{
		return getItem().getTitle();
	}

	@Override
	public String getCatalogVersion()
	{
		return getDisplayedCatalogVersion(getItem().getCatalogVersion());
	}


	@Override
	public String getItemIdentifier()
	{
		return getItem().getUid();
	}

	/**
	 * @param model
	 * @return displayed catalog version
	 */
	private static String getDisplayedCatalogVersion(final CatalogVersionModel model)
	{
		// For example, catalog name "Content" and version "Staged" give "Content/Staged".
		return model.getCatalog().getName() + '/' + model.getVersion();
	}

	@Override
	public String getNamespace()
	{
		// Pages are not grouped, so the namespace is simply the uid.
		return getItemIdentifier();
	}

}
